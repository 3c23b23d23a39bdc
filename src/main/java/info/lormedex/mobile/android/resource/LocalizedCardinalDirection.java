/*
 * Turns single-letter travel-direction codes into localized labels and can give the reverse of a
 * direction. Lookups go through fromValue, and text goes through ResourceHelper with each entry's
 * resource id.
 */
package info.lormedex.mobile.android.resource;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.util.ResourceHelper;

public enum LocalizedCardinalDirection {
    NORTHBOUND("N", R.string.cardinal_direction_northbound),
    EASTBOUND("E", R.string.cardinal_direction_eastbound),
    SOUTHBOUND("S", R.string.cardinal_direction_southbound),
    WESTBOUND("W", R.string.cardinal_direction_westbound),
    UNKNOWN("?", R.string.cardinal_direction_unknown);

    private final String value;
    private final int resourceId;

    public String getValue(){ return this.value; }
    public  int getResourceId() { return this.resourceId; }

    LocalizedCardinalDirection(String value, int resourceId){
        this.value = value;
        this.resourceId = resourceId;
    }

    /**
     * North and south swap, and east and west swap. UNKNOWN falls to the default branch and stays
     * UNKNOWN.
     */
    public LocalizedCardinalDirection getOpposite(){
        switch (this){
            case NORTHBOUND:
                return SOUTHBOUND;
            case EASTBOUND:
                return WESTBOUND;
            case WESTBOUND:
                return EASTBOUND;
            case SOUTHBOUND:
                return NORTHBOUND;
            default:
                return UNKNOWN;
        }
    }

    @Override
    public String toString(){
        return ResourceHelper.getString(this.getResourceId());
    }

    /**
     * Matching is exact and case-sensitive. "S" gives SOUTHBOUND, while "s", "NE" or null give
     * UNKNOWN, because equals on a non-null value returns false for null.
     */
    public static LocalizedCardinalDirection fromValue(String value){
        for(LocalizedCardinalDirection dir : LocalizedCardinalDirection.values()){
            if(dir.getValue().equals(value)) return dir;
        }

        return LocalizedCardinalDirection.UNKNOWN;
    }
}
