/*
 * Maps an incident record to a database table keyed by a caller-supplied string id, holding text,
 * a timestamp and a milepost range. Two child collections hang off it: images and points. ORMLite
 * loads both through the incidentId foreign-key column on the child tables.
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
 * callSuper = false makes equality compare only the fields declared here and ignore any state held
 * in BasePolyModel.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@DatabaseTable
public class Incident extends BasePolyModel<Incident, IncidentPoint> {

    @DatabaseField(id = true)
    private String incidentId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String message;
    @DatabaseField
    private String phonetic;
    @DatabaseField
    private DateTime ts;
    @DatabaseField
    private String direction;
    @DatabaseField
    private String impact;
    @DatabaseField
    private String highway;
    @DatabaseField
    private float fromMilepost;
    @DatabaseField
    private float toMilepost;

    /**
     * foreignFieldName points at IncidentImage.incident, so ORMLite fills this with the images
     * whose incidentId matches this row.
     */
    @ForeignCollectionField(foreignFieldName = "incident", columnName = "imageURLs")
    private Collection<IncidentImage> imageURLs;

    /**
     * transient leaves the points out of Gson's default serialization; the column name comes from
     * an inherited constant.
     */
    @ForeignCollectionField(columnName = POINTS_FIELD_NAME)
    private transient Collection<IncidentPoint> points;

}
