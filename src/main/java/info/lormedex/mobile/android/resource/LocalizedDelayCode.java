/*
 * Turns delay code strings into localized delay descriptions, many of which carry a number of
 * minutes or a speed alongside a shared string resource. The collection form reads the codes from
 * ConstructionDelayCode objects and joins their labels into one line.
 */
package info.lormedex.mobile.android.resource;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.ConstructionDelayCode;
import info.lormedex.mobile.android.util.ResourceHelper;

import java.util.Collection;

/**
 * Codes are the numeric strings "1" to "30", plus "-1" for CLOSED. They are declared out of
 * numeric order: for example, "15" is MINUTE_STOPPED_10 and comes after VARIOUS "14".
 */
public enum LocalizedDelayCode {
    NO_DELAYS("1", R.string.delay_no_delays),
    MINUTE_10("2", R.string.delay_minute, 10),
    MINUTE_20("3", R.string.delay_minute, 20),
    MINUTE_STOPPED_20("4", R.string.delay_minute_stopped, 20),
    MINUTE_30("5", R.string.delay_minute, 30),
    MINUTE_STOPPED_30("6", R.string.delay_minute_stopped, 30),
    MINUTE_45("7", R.string.delay_minute, 45),
    MINUTE_STOPPED_45("8", R.string.delay_minute_stopped, 45),
    MINUTE_60("9", R.string.delay_minute, 60),
    MINUTE_STOPPED_60("10", R.string.delay_minute_stopped, 60),
    REDUCED_SPEED_10("11", R.string.delay_reduced_speed, 10),
    REDUCED_SPEED_20("12", R.string.delay_reduced_speed, 20),
    REDUCED_SPEED_30("13", R.string.delay_reduced_speed, 30),
    VARIOUS("14", R.string.delay_various),
    MINUTE_STOPPED_10("15", R.string.delay_minute_stopped, 10),
    MINUTE_15("16", R.string.delay_minute, 15),
    MINUTE_STOPPED_15("17", R.string.delay_minute_stopped, 15),
    CONSTRUCTION_SPEED_LIMIT_10("18", R.string.delay_construction_speed_limit, 10),
    CONSTRUCTION_SPEED_LIMIT_15("19", R.string.delay_construction_speed_limit, 15),
    CONSTRUCTION_SPEED_LIMIT_20("20", R.string.delay_construction_speed_limit, 20),
    CONSTRUCTION_SPEED_LIMIT_25("21", R.string.delay_construction_speed_limit, 25),
    CONSTRUCTION_SPEED_LIMIT_30("22", R.string.delay_construction_speed_limit, 30),
    CONSTRUCTION_SPEED_LIMIT_35("23", R.string.delay_construction_speed_limit, 35),
    CONSTRUCTION_SPEED_LIMIT_40("24", R.string.delay_construction_speed_limit, 40),
    CONSTRUCTION_SPEED_LIMIT_45("25", R.string.delay_construction_speed_limit, 45),
    CONSTRUCTION_SPEED_LIMIT_50("26", R.string.delay_construction_speed_limit, 50),
    CONSTRUCTION_SPEED_LIMIT_55("27", R.string.delay_construction_speed_limit, 55),
    CONSTRUCTION_SPEED_LIMIT_60("28", R.string.delay_construction_speed_limit, 60),
    CONSTRUCTION_SPEED_LIMIT_65("29", R.string.delay_construction_speed_limit, 65),
    CONSTRUCTION_SPEED_LIMIT_70("30", R.string.delay_construction_speed_limit, 70),
    CLOSED("-1", R.string.delay_closed),
    UNKNOWN("?", R.string.delay_unknown);

    private final String value;
    private final int resourceId;
    /**
     * Number passed along with the resource when the label is built. A value of 0 means no number
     * is passed.
     */
    private final int variable;

    public String getValue(){ return this.value; }
    public int getResourceId(){ return this.resourceId; }
    public int getVariable(){ return this.variable; }

    /**
     * Entries without a number come through here with variable 0.
     */
    LocalizedDelayCode(String value, int resourceId){
        this(value, resourceId, 0);
    }

    LocalizedDelayCode(String value, int resourceId, int variable){
        this.value = value;
        this.resourceId = resourceId;
        this.variable = variable;
    }

    /**
     * A positive variable is boxed and passed to ResourceHelper.getString together with the
     * resource id. So MINUTE_20 passes 20 with the delay_minute resource, while NO_DELAYS passes
     * only its resource id.
     */
    @Override
    public String toString(){
        int variable = this.getVariable();
        if(variable > 0){
            return ResourceHelper.getString(this.getResourceId(), Integer.valueOf(variable));
        }

        return ResourceHelper.getString(this.getResourceId());
    }

    /**
     * Uses an exact string match over all entries. No match, including null, gives UNKNOWN.
     */
    public static LocalizedDelayCode fromValue(String v){
        for(final LocalizedDelayCode c : LocalizedDelayCode.values()){
            if(c.getValue().equals(v)) return c;
        }

        return LocalizedDelayCode.UNKNOWN;
    }

    /**
     * Each object's delay code is concatenated with "" to get a string that can be matched against
     * the values. A code of 3 becomes "3" and maps to MINUTE_20. Non-empty labels are joined with
     * ", " in iteration order, and an empty collection yields "".
     */
    public static String toString(Collection<ConstructionDelayCode> values){
        StringBuilder sb = new StringBuilder();
        for(final ConstructionDelayCode v : values){
            String s = LocalizedDelayCode.fromValue("" + v.getDelayCode()).toString();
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
