/*
 * Maps one-letter impact codes to localized labels, ranging from low impact to several kinds of
 * closure, with UNKNOWN for any other code.
 */
package info.lormedex.mobile.android.resource;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.util.ResourceHelper;

public enum LocalizedImpactLevel {
    LOW("L", R.string.impact_low),
    MODERATE("M", R.string.impact_moderate),
    HIGH("H", R.string.impact_high),
    CLOSED("C", R.string.impact_closed),
    CLOSED_PARTIAL("P", R.string.impact_closed_partial),
    CLOSED_EXTENDED("E", R.string.impact_closed_extended),
    CLOSED_INCREASING("I", R.string.impact_closed_increasing),
    CLOSED_DECREASING("D", R.string.impact_closed_decreasing),
    UNKNOWN("?", R.string.impact_unknown);

    private final String value;
    private final int resourceId;

    public String getValue(){ return this.value; }
    public int getResourceId(){ return this.resourceId; }

    LocalizedImpactLevel(String value, int resourceId){
        this.value = value;
        this.resourceId = resourceId;
    }

    @Override
    public String toString(){
        return ResourceHelper.getString(this.getResourceId());
    }

    /**
     * Matching is whole-string and case-sensitive: "C" gives CLOSED, while "c" or "CL" give
     * UNKNOWN. The letters are read only against this enum, so "I" here is always
     * CLOSED_INCREASING.
     */
    public static LocalizedImpactLevel fromValue(String value){
        for(LocalizedImpactLevel l : LocalizedImpactLevel.values()){
            if(l.getValue().equals(value)) return l;
        }

        return LocalizedImpactLevel.UNKNOWN;
    }
}
