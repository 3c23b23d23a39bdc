/*
 * Maps numeric codes to entries whose display text comes from string resources. Code 4 can show
 * text supplied by the caller instead of its label.
 */
package info.lormedex.mobile.android.resource;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.util.ResourceHelper;

public enum LocalizedC2lhpvrCode {
    GUSTING_WINDS(1, R.string.c2lhpvr_gusting_winds),
    GUSTING_WINDS_AND_SLICK_CONDITIONA(2, R.string.c2lhpvr_gusting_winds_and_slick_conditions),
    ACTIVE_BLOWOVERS_IN_THE_AREA(3, R.string.c2lhpvr_active_blowovers_in_the_area),
    CUSTOM_REASON(4, R.string.c2lhpvr_custom_reason),
    UNKNOWN(0, R.string.c2lhpvr_unknown);

    private final int value;
    private final int resourceId;

    public int getValue(){ return this.value; }
    public int getResourceId() { return  this.resourceId; }

    LocalizedC2lhpvrCode(int value, int resourceId){
        this.value = value;
        this.resourceId = resourceId;
    }

    /**
     * For CUSTOM_REASON (value 4), a non-null customReason replaces the resource label. Every
     * other entry, and a null reason, falls back to the localized label.
     */
    public String toString(String customReason){
        if(this.value == 4 && customReason != null){
            return customReason;
        }

        return toString();
    }
    @Override
    public String toString(){
        return ResourceHelper.getString(this.getResourceId());
    }

    /**
     * Scans all entries. Any code without a match, such as 9, yields UNKNOWN, whose own value is
     * 0.
     */
    public static LocalizedC2lhpvrCode fromValue(int v){
        for(LocalizedC2lhpvrCode c : LocalizedC2lhpvrCode.values()){
            if(c.getValue() == v){
                return c;
            }
        }

        return LocalizedC2lhpvrCode.UNKNOWN;
    }
}
