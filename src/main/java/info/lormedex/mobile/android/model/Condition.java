/*
 * Maps one road condition, keyed by hash, to an ORMLite table, with its highway span, closure
 * details, midpoint coordinates and eagerly loaded codes. The PointModel latitude and longitude
 * accessors read and write the midpoint fields, and getCodeValues sorts the attached codes into
 * three named buckets.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Data;

import org.joda.time.DateTime;

@DatabaseTable
@Data
public class Condition implements PointModel {

    public static final String CODES_FIELD_NAME = "codes";

    public static final String CODE_VALUES_ADVISORY = "advisory";
    public static final String CODE_VALUES_ATMOSPHERIC = "atmospheric";
    public static final String CODE_VALUES_SURFACE = "surface";

    @DatabaseField(id = true)
    private String hash;

    @DatabaseField
    private DateTime ts;

    @DatabaseField
    private String impact;

    @DatabaseField
    private String highway;

    @DatabaseField
    private String fromLandmark;

    @DatabaseField
    private String toLandmark;

    @DatabaseField
    private float fromMp;

    @DatabaseField
    private float toMp;

    @DatabaseField
    private String direction;

    @DatabaseField
    private String cardinalDirection;

    @DatabaseField
    private int closureReason;

    @DatabaseField
    private String customClosureReason;

    @DatabaseField
    private String openMessage;

    /**
     * Sharing the index name condition_lat_long with midLongitude makes one composite index over
     * both coordinates.
     */
    @DatabaseField(indexName = "condition_lat_long")
    private double midLatitude;

    @DatabaseField(indexName = "condition_lat_long")
    private double midLongitude;

    @DatabaseField
    private int c2lhpvReason;

    @DatabaseField
    private String customC2lhpvReason;

    /**
     * Eager loading fills this collection with every ConditionCode whose condition field points
     * here, matched through that table's hash column.
     */
    @ForeignCollectionField(columnName = CODES_FIELD_NAME, foreignFieldName = "condition", eager = true)
    private Collection<ConditionCode> codes;

    // Groups codes by leading digit: 8 = surface, 9 = atmospheric, everything else = advisory
    public Map<String, Collection<String>> getCodeValues() {
        // Sets drop duplicate code strings within each bucket.
        Set<String> advisoryCodes = new HashSet<>();
        Set<String> atmosphericCodes = new HashSet<>();
        Set<String> surfaceCodes = new HashSet<>();

        for (ConditionCode code : getCodes()) {
            // Only the first character counts: "801" goes to surface, "95" to atmospheric, and
            // "12" or an empty code to advisory.
            if (code.getCode().startsWith("8")) {
                surfaceCodes.add(code.getCode());
            } else if (code.getCode().startsWith("9")) {
                atmosphericCodes.add(code.getCode());
            } else {
                advisoryCodes.add(code.getCode());
            }
        }

        Map<String, Collection<String>> result = new HashMap<>();

        // All three keys are always present, with an empty set when no code falls in a bucket.
        result.put(CODE_VALUES_ADVISORY, advisoryCodes);
        result.put(CODE_VALUES_ATMOSPHERIC, atmosphericCodes);
        result.put(CODE_VALUES_SURFACE, surfaceCodes);

        return result;
    }

    /**
     * Latitude is simply the midpoint, so setLatitude overwrites midLatitude.
     */
    public double getLatitude() {
        return this.getMidLatitude();
    }

    public void setLatitude(double latitude) {
        this.setMidLatitude(latitude);
    }

    public double getLongitude() {
        return this.getMidLongitude();
    }

    public void setLongitude(double longitude) {
        this.setMidLongitude(longitude);
    }

}
