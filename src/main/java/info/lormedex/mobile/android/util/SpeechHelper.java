/*
 * Builds spoken text for road conditions, construction zones and incidents. Landmark names are
 * swapped for phonetic spellings read once from a raw JSON resource. Milepost numbers are
 * formatted and cached in a static map, so both lookups are filled lazily on first use and last
 * for the process. The condition builder sorts the condition's codes into groups, orders the
 * landmarks by direction of travel, and picks a string template by impact level. The construction
 * builder orders mileposts the same way, and incident speech is returned as stored.
 */
package info.lormedex.mobile.android.util;

import android.content.Context;

import com.google.gson.Gson;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Condition;
import info.lormedex.mobile.android.model.ConditionCode;
import info.lormedex.mobile.android.model.Construction;
import info.lormedex.mobile.android.model.ConstructionHighway;
import info.lormedex.mobile.android.model.Incident;
import info.lormedex.mobile.android.resource.LocalizedC2lhpvrCode;
import info.lormedex.mobile.android.resource.LocalizedCardinalDirection;
import info.lormedex.mobile.android.resource.LocalizedConditionCode;
import info.lormedex.mobile.android.resource.LocalizedDelayCode;
import info.lormedex.mobile.android.resource.LocalizedDirection;
import info.lormedex.mobile.android.resource.LocalizedImpactLevel;
import info.lormedex.mobile.android.resource.LocalizedReasonCode;
import info.lormedex.mobile.android.resource.LocalizedSurfaceCode;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class SpeechHelper {

    /**
     * Maps a landmark name to its phonetic spelling; it stays null until the first
     * getPhoneticLandmarks call loads it.
     */
    private static Map<String, String> phoneticLandmarks;
    /**
     * Filled by getPhoneticMilepost with one entry per distinct milepost value asked for.
     */
    private static Map<Float, String> phoneticMileposts;

    public static Map<String, String> getPhoneticLandmarks(Context context) {
        // Loaded only once, so later calls return the same map whatever context they pass.
        if (phoneticLandmarks == null) {
            Gson gson = new Gson();
            InputStream stream = context.getResources().openRawResource(R.raw.phonetics);
            Scanner scanner = new Scanner(stream);
            // The "\\A" delimiter matches only the start of input, so next() returns the whole
            // resource as one token; an empty resource makes next() throw NoSuchElementException.
            String json = scanner.useDelimiter("\\A").next();
            // Closing the scanner closes the raw resource stream too.
            scanner.close();
            // Gson parses into a raw HashMap, so each key and value is later turned into text with
            // toString rather than being checked as a String.
            HashMap tempMap = gson.fromJson(json, new HashMap().getClass());
            String[] keys = new String[tempMap.size()];
            String[] values = new String[tempMap.size()];
            int i = 0;
            for (Object entryObject : tempMap.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObject;
                // The "ts" entry is not copied. The arrays are sized to the whole map, so when it
                // is skipped, the slots past i stay null and the loop below adds them as a null
                // key mapping to null.
                if (!entry.getKey().toString().equals("ts")) {
                    keys[i] = entry.getKey().toString();
                    values[i] = entry.getValue().toString();
                    i++;
                }
            }
            phoneticLandmarks = new HashMap<>();
            for (int j = 0; j < keys.length; j++) {
                phoneticLandmarks.put(keys[j], values[j]);
            }
        }
        return phoneticLandmarks;
    }

    public static String getPhoneticLandmark(Context context, String landmark) {
        String phoneticLandmark = getPhoneticLandmarks(context).get(landmark);
        // A landmark with no phonetic entry is spoken as given.
        return phoneticLandmark == null ? landmark : phoneticLandmark;
    }

    public static Map<Float, String> getPhoneticMileposts() {
        if (phoneticMileposts == null) {
            phoneticMileposts = new HashMap<>();
        }
        return phoneticMileposts;
    }

    public static String getPhoneticMilepost(Context context, float milepost, Locale locale) {
        // The float is boxed as the key, so 12f and 12.0f find the same entry.
        String phoneticMilepost = getPhoneticMileposts().get(milepost);
        if (phoneticMilepost == null) {
            // One decimal place with the locale's separator, e.g. 45.0 becomes "45.0".
            phoneticMilepost = String.format(locale, "%.1f", milepost);
            // Only these three English locales get the reshaping below; every other locale keeps
            // the plain one-decimal form.
            if (Locale.US.equals(locale) || Locale.UK.equals(locale) || Locale.ENGLISH.equals(locale)) {
                // Whole numbers drop the ".0", so 45.0 becomes "45".
                if (milepost % 1 == 0) {
                    phoneticMilepost = phoneticMilepost.substring(0, phoneticMilepost.indexOf("."));
                }
                // Splits off the first digit so it is read on its own. For 123.4, "123.4" becomes
                // "1 23.4". For 105.5, tens is "05.5" and starts with 0, so its "." is replaced by
                // the decimal_point_speech string. Exactly 100 is not split, and 1234.0 becomes "1
                // 234".
                if (milepost > 100) {
                    // Isolate the hundreds place number.
                    char hundreds = phoneticMilepost.charAt(0);
                    phoneticMilepost = phoneticMilepost.substring(1);
                    String tens = phoneticMilepost;
                    if (tens.startsWith("0")) {
                        tens = tens.replace(".", context.getString(R.string.decimal_point_speech));
                    }
                    phoneticMilepost = hundreds + " " + tens;
                }
            }
            // Cached under the milepost alone, so a later call with another locale gets the text
            // built for the first locale.
            getPhoneticMileposts().put(milepost, phoneticMilepost);
        }
        return phoneticMilepost;
    }

    /**
     * Builds the speech for this condition
     *
     * @param condition The condition for which speech should be built
     * @return A complete speech version of this condition
     */
    public static String buildSpeech(Context context, Condition condition, LocalizedDirection currentDirection) {
        // Sets drop duplicate codes. General advisories, surface codes (prefix "8") and weather
        // codes (prefix "9") are kept apart so each group gets its own phrase.
        Set<String> codes = new HashSet<>();
        Set<String> surfaceCodes = new HashSet<>();
        Set<String> weatherCodes = new HashSet<>();
        boolean localTraffic = false;
        for (ConditionCode code : condition.getCodes()) {
            // LOCT is not spoken as an advisory; it only switches the local-traffic templates and
            // phrase on.
            if (code.getCode().equals("LOCT")) {
                localTraffic = true;
            } else if (code.getCode().equals("C2LHPV")) {
                // Not spoken as an advisory
            } else if (code.getCode().startsWith("8")) {
                surfaceCodes.add(code.getCode());
            } else if (code.getCode().startsWith("9")) {
                weatherCodes.add(code.getCode());
            } else {
                codes.add(code.getCode());
            }
        }
        String codeString = LocalizedConditionCode.toString(codes);
        String surfaceString = LocalizedConditionCode.toString(surfaceCodes);
        String weatherString = LocalizedConditionCode.toString(weatherCodes);

        LocalizedImpactLevel level = LocalizedImpactLevel.fromValue(condition.getImpact());
        String fromLandmark = condition.getFromLandmark();
        String toLandmark = condition.getToLandmark();
        LocalizedDirection direction = LocalizedDirection.fromValue(condition.getDirection());
        // Conditions that apply in both directions get UNKNOWN instead of the stored cardinal
        // direction.
        LocalizedCardinalDirection cardinalDirection = LocalizedDirection.BOTH.equals(direction) ? LocalizedCardinalDirection.UNKNOWN : LocalizedCardinalDirection
                .fromValue(condition.getCardinalDirection());
        // Is Decreasing?
        if (LocalizedDirection.DECREASING.equals(currentDirection)
                || LocalizedDirection.DECREASING.equals(direction)
                || LocalizedImpactLevel.CLOSED_DECREASING.equals(level)) {
            // If any one of the three checks holds, from and to are swapped so the landmarks are
            // read in the direction of travel; from A to B with currentDirection DECREASING is
            // spoken as from B to A.
            String temp = fromLandmark;
            fromLandmark = toLandmark;
            toLandmark = temp;
        }
        StringBuilder builder = new StringBuilder();


        // Built for every level but appended only on the non-full-closure path below.
        String c2lhpvCodeString = LocalizedC2lhpvrCode.fromValue(condition.getC2lhpvReason()).toString(condition.getCustomC2lhpvReason());




        // Full closures get a single sentence with the closure reason; the reason, advisory,
        // surface, weather and action text added below are left out.
        switch (level) {
            case CLOSED:
            case CLOSED_EXTENDED:
                builder.append(context.getString(R.string.road_conditions_impact_closed_speech,
                        getPhoneticLandmark(context, condition.getHighway()),
                        cardinalDirection,
                        getPhoneticLandmark(context, fromLandmark),
                        getPhoneticLandmark(context, toLandmark),
                        LocalizedReasonCode.fromValue(condition.getClosureReason())));
                break;
            default:
                // This inner switch picks only the opening sentence; everything after it is
                // appended for all levels other than CLOSED and CLOSED_EXTENDED.
                switch (level) {
                    case CLOSED_PARTIAL:
                        if (localTraffic) {
                            builder.append(context.getString(R.string.road_conditions_impact_local_traffic_closure_speech,
                                    getPhoneticLandmark(context, condition.getHighway()),
                                    cardinalDirection,
                                    getPhoneticLandmark(context, fromLandmark),
                                    getPhoneticLandmark(context, toLandmark)));
                            // This break leaves only the inner switch, so the reason and code
                            // phrases are still appended after the local-traffic sentence.
                            break;
                        }
                        builder.append(context.getString(R.string.road_conditions_impact_partial_closure_speech,
                                getPhoneticLandmark(context, condition.getHighway()),
                                cardinalDirection,
                                getPhoneticLandmark(context, fromLandmark),
                                getPhoneticLandmark(context, toLandmark)));
                        break;
                    case CLOSED_INCREASING:
                    case CLOSED_DECREASING:
                        // Names the closed direction and, through getOpposite, the other one.
                        builder.append(context.getString(R.string.road_conditions_impact_directional_closure_speech,
                                getPhoneticLandmark(context, condition.getHighway()),
                                cardinalDirection,
                                getPhoneticLandmark(context, fromLandmark),
                                getPhoneticLandmark(context, toLandmark),
                                LocalizedReasonCode.fromValue(condition.getClosureReason()),
                                cardinalDirection.getOpposite()));
                        break;
                    default:
                        // This general template also speaks the impact level itself.
                        builder.append(context.getString(R.string.road_conditions_impact_speech,
                                level,
                                getPhoneticLandmark(context, condition.getHighway()),
                                cardinalDirection,
                                getPhoneticLandmark(context, fromLandmark),
                                getPhoneticLandmark(context, toLandmark)));
                        break;
                }

                if(c2lhpvCodeString != null && !c2lhpvCodeString.isEmpty()){
                    builder.append(context.getString(R.string.c2lhpvr, c2lhpvCodeString));
                }

                // The local-traffic phrase is added only when general or surface codes follow it;
                // weather codes alone do not add it.
                if (localTraffic && (codeString.length() > 0 || surfaceString.length() > 0)) {
                    builder.append(context.getString(R.string.road_conditions_local_traffic_expect_speech));
                }
                if (codeString.length() > 0) {
                    builder.append(context.getString(R.string.road_conditions_advisories_speech, codeString));
                }
                if (surfaceString.length() > 0) {
                    builder.append(context.getString(R.string.road_conditions_surface_speech, surfaceString));
                }
                // Without a weather phrase, a period and two spaces close the sentence before the
                // action text.
                if (weatherString.length() > 0) {
                    builder.append(context.getString(R.string.road_conditions_weather_speech, weatherString));
                } else {
                    builder.append(".  ");
                }
                // Only LOW, MODERATE and HIGH add an action sentence; partial and directional
                // closures end after the code phrases.
                switch (level) {
                    case LOW:
                        builder.append(context.getString(R.string.road_conditions_action_impact_low_speech));
                        break;
                    case MODERATE:
                        builder.append(context.getString(R.string.road_conditions_action_impact_moderate_speech));
                        break;
                    case HIGH:
                        builder.append(context.getString(R.string.road_conditions_action_impact_high_speech));
                        break;
                }
                break;
        }
        return builder.toString();
    }

    /**
     * Constructs a speech message for this construction based on direction of travel
     *
     * @param currentDirection The current direction of travel
     * @return The built speech for this construction
     */
    public static String buildSpeech(Context context, Construction construction, LocalizedDirection currentDirection) {
        float fromMilepost = construction.getFromMilepost();
        float toMilepost = construction.getToMilepost();
        // Mileposts are swapped when travelling in the decreasing direction, so 10.0 to 12.5 is
        // spoken as 12.5 to 10.0.
        if (LocalizedDirection.DECREASING.equals(currentDirection)) {
            float temp = fromMilepost;
            fromMilepost = toMilepost;
            toMilepost = temp;
        }
        String highwayName = "";
        // Keeps the common name of the last highway in the list; an empty list leaves an empty
        // name.
        for (ConstructionHighway highway : construction.getHighwayNames()) {
            highwayName = highway.getCommonName();
        }
        // Each snippet is an empty string when there are no codes, so appending it below adds
        // nothing.
        String delayCodes = !construction.getDelayCodes().isEmpty()
                ? context.getString(R.string.construction_delays_snippet, LocalizedDelayCode.toString(construction.getDelayCodes()))
                : "";
        String surfaceCodes = !construction.getSurfaceCodes().isEmpty()
                ? context.getString(R.string.construction_surface_snippet, LocalizedSurfaceCode.toString(construction.getSurfaceCodes()))
                : "";
        StringBuilder builder = new StringBuilder();
        // Equal mileposts mean a single point, so the template takes only one milepost.
        if (fromMilepost == toMilepost) {
            builder.append(context.getString(R.string.construction_point_speech,
                    highwayName,
                    getPhoneticMilepost(context, fromMilepost, Locale.getDefault())));
        } else {
            builder.append(context.getString(R.string.construction_line_speech,
                    highwayName,
                    getPhoneticMilepost(context, fromMilepost, Locale.getDefault()),
                    getPhoneticMilepost(context, toMilepost, Locale.getDefault())));
        }
        builder.append(delayCodes);
        builder.append(surfaceCodes);
        return builder.toString();
    }

    /**
     * Constructs speech for this incident
     *
     * @return The built speech for this incident
     */
    public static String buildSpeech(Context context, Incident incident) {
        // Incident speech is taken as stored; no phonetic lookup or direction ordering is done.
        return incident.getPhonetic();
    }

}
