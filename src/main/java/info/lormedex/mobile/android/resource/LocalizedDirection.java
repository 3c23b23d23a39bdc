/*
 * Maps single-letter direction codes (increasing, decreasing or both) to localized labels and
 * gives the reverse of a direction.
 */
package info.lormedex.mobile.android.resource;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.util.ResourceHelper;

public enum LocalizedDirection {
    INCREASING("I", R.string.direction_increasing),
    DECREASING("D", R.string.direction_decreasing),
    BOTH("B", R.string.direction_both),
    UNKNOWN("?", R.string.direction_unknown);

    private final String value;
    private final int resourceId;

    public String getValue(){ return this.value; }
    public int getResourceId(){ return this.resourceId; }

    LocalizedDirection(String value, int resourceId){
        this.value = value;
        this.resourceId = resourceId;
    }

    /**
     * Increasing and decreasing swap, BOTH maps to itself, and UNKNOWN stays UNKNOWN.
     */
    public LocalizedDirection getOpposite(){
        switch (this){
            case DECREASING:
                return INCREASING;
            case INCREASING:
                return DECREASING;
            case BOTH:
                return BOTH;
            default:
                return UNKNOWN;
        }
    }

    @Override
    public String toString(){
        return ResourceHelper.getString(this.getResourceId());
    }

    /**
     * Matches the letter exactly, case included. Anything else, including null, yields UNKNOWN.
     */
    public static LocalizedDirection fromValue(String v){
        for(LocalizedDirection d : LocalizedDirection.values()){
            if(d.getValue().equals(v)) return d;
        }

        return LocalizedDirection.UNKNOWN;
    }
}
