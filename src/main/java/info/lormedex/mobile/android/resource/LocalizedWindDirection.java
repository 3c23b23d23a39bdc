/*
 * Maps compass codes for wind direction to localized labels. The codes are the four cardinal
 * letters and the four two-letter intercardinals.
 */
package info.lormedex.mobile.android.resource;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.util.ResourceHelper;

public enum LocalizedWindDirection {
    NORTHERLY("N", R.string.wind_direction_northerly),
    NORTHEASTERLY("NE", R.string.wind_direction_northeasterly),
    EASTERLY("E", R.string.wind_direction_easterly),
    SOUTHEASTERLY("SE", R.string.wind_direction_southeasterly),
    SOUTHERLY("S", R.string.wind_direction_southerly),
    SOUTHWESTERLY("SW", R.string.wind_direction_southwesterly),
    WESTERLY("W", R.string.wind_direction_westerly),
    NORTHWESTERLY("NW", R.string.wind_direction_northwesterly),
    /**
     * Reuses the unknown string of the cardinal direction labels, so this enum and
     * LocalizedCardinalDirection show the same text for an unknown direction.
     */
    UNKNOWN("?", R.string.cardinal_direction_unknown);

    private final String value;
    private final int resourceId;

    public String getValue(){ return this.value; }
    public int getResourceId(){ return this.resourceId; }

    LocalizedWindDirection(String value, int resourceId){
        this.value = value;
        this.resourceId = resourceId;
    }

    @Override
    public String toString(){
        return ResourceHelper.getString(this.getResourceId());
    }

    /**
     * The whole code must match: "NE" gives NORTHEASTERLY, while "NNE", "ne" or null give UNKNOWN.
     */
    public static LocalizedWindDirection fromValue(String value){
        for(final LocalizedWindDirection d : LocalizedWindDirection.values()){
            if(d.getValue().equals(value)) return d;
        }

        return UNKNOWN;
    }
}
