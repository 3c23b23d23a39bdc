/*
 * Converts road-condition code strings, which are numeric or letter abbreviations, into localized
 * labels. It does this singly through fromValue, or for a whole collection as one comma-separated
 * line through toString(Collection).
 */
package info.lormedex.mobile.android.resource;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.util.ResourceHelper;

import java.util.Collection;

/**
 * Each code string appears once, so fromValue can return the first match. "810" for SLUSH is a
 * separate code from "81" for DRY, because matching compares whole strings.
 */
public enum LocalizedConditionCode {
    DRY("81", R.string.condition_dry),
    WET("82", R.string.condition_wet),
    SLICK("83", R.string.condition_slick),
    SLICK_IN_SPOTS("84", R.string.condition_slick_in_spots),
    DRIFTED_SNOW("85", R.string.condition_drifted_snow),
    CLOSED("86", R.string.condition_closed),
    FAVORABLE("91", R.string.condition_favorable),
    SNOWFALL("92", R.string.condition_snowfall),
    RAIN("93", R.string.condition_rain),
    STRONG_WINDS("94", R.string.condition_string_winds),
    FOG("95", R.string.condition_fog),
    BLOWING_SNOW("96", R.string.condition_blowing_snow),
    LIMITED_VISIBILITY("97", R.string.condition_limited_visibility),
    BLACK_ICE("BI", R.string.condition_black_ice),
    CLOSED_LIGHT_HIGH_PROFILE_VEHICLES("C2LHPV", R.string.condition_closed_light_high_profile_vehicles),
    CHAIN_LAW_1("CL1", R.string.condition_chain_law_1),
    CHAIN_LAW_2("CL2", R.string.condition_chain_law_2),
    EXTREME_BLOWOVER_RISK("EBOR", R.string.condition_extreme_blowover_risk),
    FALLING_ROCK("FR", R.string.condition_falling_rock),
    NO_LIGHT_TRAILERS("NLT", R.string.condition_no_light_trailers),
    NO_TRAILER_TRAFFIC("NTT", R.string.condition_no_trailer_traffic),
    NO_UNNECESSARY_TRAVEL("NUT", R.string.condition_no_unnecessary_travel),
    UNKNOWN("?", R.string.condition_unknown),
    SLUSH("810", R.string.condition_slush),
    HAIL("HAIL", R.string.condition_hail),
    LOCT("LOCT", R.string.condition_loct);

    private final String value;
    private final int resourceId;

    public String getValue(){ return this.value; }
    public int getResourceId(){ return this.resourceId; }

    LocalizedConditionCode(String value, int resourceId){
        this.value = value;
        this.resourceId = resourceId;
    }

    @Override
    public String toString(){
        return ResourceHelper.getString(this.getResourceId());
    }

    /**
     * Any unmatched or null code yields UNKNOWN rather than null, so callers can call toString on
     * the result without a check.
     */
    public static LocalizedConditionCode fromValue(String v){
        for(LocalizedConditionCode c : LocalizedConditionCode.values()){
            if(c.getValue().equals(v)) return c;
        }

        return LocalizedConditionCode.UNKNOWN;
    }

    /**
     * Each value is looked up and labeled in iteration order. Labels of length zero are skipped,
     * so no empty item or doubled separator appears, and ", " is written only between items. For
     * ["81", "BI"] the result is the DRY label, a comma and a space, then the BLACK_ICE label.
     * Unknown codes add the UNKNOWN label, and an empty collection gives "".
     */
    public static String toString(Collection<String> values){
        StringBuilder sb = new StringBuilder();
        for(String v : values){
            String s = LocalizedConditionCode.fromValue(v).toString();
            if(s.length() > 0){
                if(sb.length() > 0){
                    sb.append(", ");
                    sb.append(s);
                }else{
                    sb.append(s);
                }
            }
        }

        return sb.toString();
    }
}
