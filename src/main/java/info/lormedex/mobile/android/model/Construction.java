/*
 * Maps a construction record to an ORMLite table keyed by a string id. Scalar details are kept as
 * columns, while its points, highway names, delay codes and surface codes live in child tables
 * that each point back to it.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.joda.time.DateTime;

/**
 * Because callSuper is false, equality uses only the fields declared here. Lombok also skips
 * transient fields, so the child-table collections never take part in equals or hashCode.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@DatabaseTable
public class Construction extends BasePolyModel<Construction, ConstructionPoint> {
    @DatabaseField
    private String description;
    @DatabaseField
    private double longitude;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private DateTime completionDate;
    @DatabaseField
    private DateTime startDate;
    @DatabaseField
    private String status;
    @DatabaseField
    private float fromMilepost;
    @DatabaseField
    private float toMilepost;
    @DatabaseField
    private String impact;
    @ForeignCollectionField(columnName = POINTS_FIELD_NAME)
    private transient Collection<ConstructionPoint> points;
    @ForeignCollectionField(columnName = "highwayNames")
    private transient Collection<ConstructionHighway> highwayNames;
    @ForeignCollectionField(columnName = "delayCodes")
    private transient Collection<ConstructionDelayCode> delayCodes;
    @ForeignCollectionField(columnName = "surfaceCodes")
    private transient Collection<ConstructionSurfaceCode> surfaceCodes;
    /**
     * The primary key is a String supplied by the caller rather than generated, so each child
     * row's constructionId holds this value.
     */
    @DatabaseField(id = true)
    private String id;
    /**
     * These three collections carry no ORMLite annotation, so no column is mapped for them and
     * they are not saved with the row.
     */
    private Collection<String> highways;
    private Collection<Integer> delays;
    private Collection<String> surface;
}
