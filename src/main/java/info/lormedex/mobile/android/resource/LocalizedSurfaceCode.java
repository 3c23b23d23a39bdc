/*
 * Maps single-letter road-surface codes to localized labels, and joins the labels of several
 * ConstructionSurfaceCode objects into one comma-separated line.
 */
package info.lormedex.mobile.android.resource;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.ConstructionSurfaceCode;
import info.lormedex.mobile.android.util.ResourceHelper;

import java.util.Collection;

public enum LocalizedSurfaceCode {
    DIRT("D", R.string.surface_dirt),
    GRAVEL("G", R.string.surface_gravel),
    MILLED("M", R.string.surface_milled),
    PAVED("P", R.string.surface_paved),
    UNKNOWN("?", R.string.surface_unknown);

    private final String value;
    private final int resourceId;

    public String getValue(){ return this.value; }
    public int getResourceId(){ return this.resourceId; }

    LocalizedSurfaceCode(String value, int resourceId){
        this.value = value;
        this.resourceId = resourceId;
    }

    @Override
    public String toString(){
        return ResourceHelper.getString(this.getResourceId());
    }

    /**
     * Uses an exact match. Any other letter, a lower-case letter or null gives UNKNOWN.
     */
    public static LocalizedSurfaceCode fromValue(String value){
        for(final LocalizedSurfaceCode c : LocalizedSurfaceCode.values()){
            if(c.getValue().equals(value)) return c;
        }

        return LocalizedSurfaceCode.UNKNOWN;
    }

    /**
     * Each object's surface code is concatenated with "" to get a string to match, so a code of P
     * becomes "P" and maps to PAVED. Empty labels are skipped. For codes G then P the result is
     * the gravel label, ", " and then the paved label, and an empty collection gives "".
     */
    public static String toString(Collection<ConstructionSurfaceCode> values){
        StringBuilder sb = new StringBuilder();
        for(final ConstructionSurfaceCode v : values){
            String s = LocalizedSurfaceCode.fromValue("" + v.getSurfaceCode()).toString();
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
