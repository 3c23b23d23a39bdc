/*
 * Map cluster item for a road condition report. Its title is the highway, its icon follows the
 * impact level, and getCustomSnippet builds the popup text. That text draws on the model's codes,
 * landmarks, direction and impact through localized lookups and string templates, and getSnippet
 * is just its string form. The item has no image URL; its timestamp comes from the model.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Condition;
import info.lormedex.mobile.android.model.ConditionCode;
import info.lormedex.mobile.android.resource.LocalizedC2lhpvrCode;
import info.lormedex.mobile.android.resource.LocalizedCardinalDirection;
import info.lormedex.mobile.android.resource.LocalizedConditionCode;
import info.lormedex.mobile.android.resource.LocalizedDirection;
import info.lormedex.mobile.android.resource.LocalizedImpactLevel;
import info.lormedex.mobile.android.resource.LocalizedReasonCode;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class ConditionClusterItem extends BasePointClusterItem<Condition> {
    public ConditionClusterItem(Context context, Condition model) {
        super(context, model);
    }

    public String getTitle() {
        return getModel().getHighway();
    }

    public String getSnippet() {
        return String.valueOf(getCustomSnippet());
    }

    /**
     * Steps: sort the codes into buckets, localize each bucket, resolve the direction, swap the
     * landmarks for decreasing travel, pick a template by impact, add the open message, then
     * collapse double spaces.
     */
    public CharSequence getCustomSnippet() {
        Context context = getContext();
        String closedThru = "";
        Condition c = getModel();

        // The sets drop duplicate codes. Codes starting with "8" count as surface codes and codes
        // starting with "9" as weather codes, so "801" goes to surfaces and "9A" to weather. LOCT
        // only sets the closedThru phrase, and C2LHPV is skipped entirely.
        Set<String> conditionCodes = new HashSet<>();
        Set<String> surfaceCodes = new HashSet<>();
        Set<String> weatherCodes = new HashSet<>();
        for (ConditionCode key : c.getCodes()) {
            if (key.getCode().equals("LOCT")) {
                closedThru = " to thru traffic. Only local traffic permitted";
            } else if (key.getCode().equals("C2LHPV")) {
                // not listed among the condition codes
            } else if (key.getCode().startsWith("8")) {
                surfaceCodes.add(key.getCode());
            } else if (key.getCode().startsWith("9")) {
                weatherCodes.add(key.getCode());
            } else {
                conditionCodes.add(key.getCode());
            }
        }

        String conditions = LocalizedConditionCode.toString(conditionCodes);
        String surfaces = LocalizedConditionCode.toString(surfaceCodes);
        String weather = LocalizedConditionCode.toString(weatherCodes);
        LocalizedImpactLevel impact = LocalizedImpactLevel.fromValue(c.getImpact());

        String startMile = c.getFromLandmark();
        String endMile = c.getToLandmark();

        LocalizedDirection directionEnum = LocalizedDirection.fromValue(c.getDirection());
        LocalizedCardinalDirection direction;

        // For traffic in both directions the model's cardinal direction is ignored and UNKNOWN is
        // used.
        if (LocalizedDirection.BOTH.equals(directionEnum)) {
            direction = LocalizedCardinalDirection.UNKNOWN;
        } else {
            direction = LocalizedCardinalDirection.fromValue(c.getCardinalDirection());
        }

        // Swaps the landmarks so they read in the direction of travel; with from "A" and to "B", a
        // decreasing direction or a CLOSED_DECREASING impact yields "B" to "A".
        if (LocalizedDirection.DECREASING.equals(directionEnum)
                || LocalizedImpactLevel.CLOSED_DECREASING.equals(impact)) {
            String temp = endMile;
            endMile = startMile;
            startMile = temp;
        }
        // Computed for every impact, but it is appended only in the branch for impacts that are
        // not full closures.
        String c2lhpvr = LocalizedC2lhpvrCode.fromValue(c.getC2lhpvReason()).toString(c.getCustomC2lhpvReason());
        StringBuilder displayText = new StringBuilder();
        // Full closures (CLOSED, CLOSED_EXTENDED) use only the closure template, with no advisory,
        // surface, weather or c2lhpvr text. Every other impact goes through the inner switch and
        // then gets those extras appended.
        switch (impact) {
            case CLOSED:
            case CLOSED_EXTENDED:
                displayText.append(context.getString(R.string.road_conditions_impact_closed_snippet, closedThru, direction, startMile, endMile, getClosureReason(c)));
                break;
            default:
                switch (impact) {
                    case CLOSED_PARTIAL:
                        displayText.append(context.getString(R.string.road_conditions_impact_partial_closure_snippet, closedThru, direction, startMile, endMile));
                        break;
                    case CLOSED_INCREASING:
                    case CLOSED_DECREASING:
                        // The direction is passed twice, the second time as its opposite, for the
                        // last placeholder of the directional template.
                        displayText.append(context.getString(R.string.road_conditions_impact_directional_closure_snippet, closedThru, direction, startMile, endMile, getClosureReason(c), direction.getOpposite()));
                        break;
                    default:
                        // closedThru is not passed to the generic template; the impact value
                        // itself fills the first placeholder, through its string form.
                        displayText.append(context.getString(R.string.road_conditions_impact_snippet, impact, direction, startMile, endMile));
                        break;
                }

                if (c2lhpvr != null && !c2lhpvr.isEmpty()) {
                    displayText.append(context.getString(R.string.c2lhpvr, c2lhpvr));
                }

                if (conditions.length() > 0) {
                    displayText.append(context.getString(R.string.road_conditions_advisories_snippet, conditions));
                }

                if (surfaces.length() > 0) {
                    displayText.append(context.getString(R.string.road_conditions_surface_snippet, surfaces));
                }

                if (weather.length() > 0) {
                    displayText.append(context.getString(R.string.road_conditions_weather_snippet, weather));
                } else {
                    // When there is no weather text, ".  " ends the sentence; its extra space is
                    // reduced by the final replace.
                    displayText.append(".  ");
                }

                break;
        }
        String openMsg = c.getOpenMessage();

        if (!TextUtils.isEmpty(openMsg)) {
            displayText.append(" ").append(openMsg);
        }

        // A single pass replaces each non-overlapping pair of spaces, so a run of three spaces
        // becomes two rather than one.
        return displayText.toString().replace("  ", " ");
    }

    public BitmapDescriptor getIcon() {
        // Partial and directional closures share one icon, full closures share another, and LOW,
        // MODERATE and HIGH each have their own. Any other level falls through to the default
        // marker.
        LocalizedImpactLevel impact = LocalizedImpactLevel.fromValue(getModel().getImpact());

        switch (impact) {
            case CLOSED_PARTIAL:
            case CLOSED_INCREASING:
            case CLOSED_DECREASING:
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_impact_partial);
            case CLOSED:
            case CLOSED_EXTENDED:
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_impact_closed);
            case LOW:
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_condition_impact_low);
            case MODERATE:
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_condition_impact_moderate);
            case HIGH:
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_condition_impact_high);

        }

        return BitmapDescriptorFactory.defaultMarker();
    }

    @Override public DateTime getTimestamp() { return getModel().getTs(); }

    @Override public String getImageUrl() {
        return null;
    }

    private String getClosureReason(Condition c) {
        // The localized closure reason is used unless its text is empty, in which case the model's
        // custom reason is used.
        String closureReason = String.valueOf(LocalizedReasonCode.fromValue(c.getClosureReason()));

        return TextUtils.isEmpty(closureReason) ? c.getCustomClosureReason() : closureReason;
    }
}
