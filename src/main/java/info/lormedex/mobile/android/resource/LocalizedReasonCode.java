/*
 * Maps integer reason codes to localized reason text, singly through fromValue or joined into one
 * line through toString(Collection). The border-state entries share one template resource and add
 * a state name taken from a second string resource.
 */
package info.lormedex.mobile.android.resource;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.util.ResourceHelper;

import java.util.Collection;

public enum LocalizedReasonCode {
    WINTER_CONDITIONS(1, R.string.reason_winter_conditions),
    CONSTRUCTION(2, R.string.reason_construction),
    CRASH(3, R.string.reason_crash),
    FIRE(4, R.string.reason_fire),
    HAZARDOUS_MATERIAL(5, R.string.reason_hazardous_material),
    WEATHER_EMERGENCY(6, R.string.reason_weather_emergency),
    LANDSLIDE_ROCK_FALL(7, R.string.reason_landslide_or_rock_fall),
    AVALANCHE_CONTROL(8, R.string.reason_avalanche_control),
    LIVESTOCK(9, R.string.reason_livestock),
    WIDE_LOAD(10, R.string.reason_wide_load),
    LOCAL_CELEBRATION(11, R.string.reason_local_celebration),
    SEASONAL_CLOSURE(12, R.string.reason_seasonal_closure),
    UNSPECIFIED(13, R.string.reason_unspecified),
    BORDER_STATE_COLORADO(14, R.string.reason_border_state_request, R.string.state_colorado),
    BORDER_STATE_IDAHO(15, R.string.reason_border_state_request, R.string.state_idaho),
    BORDER_STATE_MONTANA(16, R.string.reason_border_state_request, R.string.state_montana),
    BORDER_STATE_NEBRASKA(17, R.string.reason_border_state_request, R.string.state_nebraska),
    BORDER_STATE_SOUTH_DAKOTA(18, R.string.reason_border_state_request, R.string.state_south_dakota),
    BORDER_STATE_UTAH(19, R.string.reason_border_state_request, R.string.state_utah),
    BORDER_STATE_MULTIPLE(20, R.string.reason_border_state_request, R.string.state_multiple),
    CUSTOM(21, R.string.reason_custom),
    LAW_ENFORCEMENT_REQUEST(22, R.string.reason_law_enforcement_request),
    LOCAL_AUTHORITY_REQUEST(23, R.string.reason_local_authority),
    BLOWING_SNOWING(24, R.string.reason_blowing_snow),
    REDUCED_VISIBILITY(25, R.string.reason_reduced_visibilty),
    WINTER_CONDITIONS_AND_CRASHES(26, R.string.reason_winter_conditions_and_crashes),
    ROLLING_CLOSURE(27, R.string.reason_rolling_closure);

    private final int value;
    private final int resourceId;
    /**
     * String resource id of extra text for the label. Only the border-state entries set it, and 0
     * means none.
     */
    private final int variable;

    public int getValue(){ return this.value; }
    public int getResourceId(){ return this.resourceId; }
    public int getVariable(){ return this.variable; }

    LocalizedReasonCode(int value, int resourceId){
        this(value, resourceId, 0);
    }

    LocalizedReasonCode(int value, int resourceId, int variable){
        this.value = value;
        this.resourceId = resourceId;
        this.variable = variable;
    }

    /**
     * When variable is set, it is first resolved to its own text and then passed with the template
     * resource. So BORDER_STATE_UTAH combines the border-state resource with the Utah string.
     */
    @Override
    public String toString(){
        int variable = this.getVariable();
        if(variable > 0){
            return ResourceHelper.getString(this.getResourceId(), ResourceHelper.getString(variable));
        }
        return ResourceHelper.getString(this.getResourceId());
    }

    /**
     * Unlike the other lookups here, an unmatched code falls back to CUSTOM (value 21), because
     * this enum has no unknown entry. So 99 shows the custom-reason label.
     */
    public static LocalizedReasonCode fromValue(int v){
        for(final LocalizedReasonCode c : LocalizedReasonCode.values()){
            if(c.getValue() == v) return c;
        }

        return LocalizedReasonCode.CUSTOM;
    }

    /**
     * Each Integer is unboxed into v, so a null element throws NullPointerException. Non-empty
     * labels are joined with ", " in iteration order: for [14, 3] the result is the Colorado
     * border-state text, then the crash label.
     */
    public static String toString(Collection<Integer> values){
        StringBuilder sb = new StringBuilder();
        for(final int v : values){
            String s = LocalizedReasonCode.fromValue(v).toString();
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
