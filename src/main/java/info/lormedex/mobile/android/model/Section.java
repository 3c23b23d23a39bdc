/*
 * Maps a road section to an ORMLite row keyed by its road code. Its names and points sit in child
 * tables whose section field links each row back to this one, and BasePolyModel is bound with
 * SectionPoint as its point type.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Model class for the Section info
 */

@Data
@EqualsAndHashCode(callSuper = false)
@DatabaseTable
public class Section extends BasePolyModel<Section, SectionPoint> {
    /**
     * roadCode is the primary key, so each road code has one row.
     */
    @DatabaseField(id = true)
    private String roadCode;

    private Collection<String> commonNames;

    @DatabaseField
    private String direction;
    @DatabaseField
    private int zoom;

    @DatabaseField
    public String dominantName;

    /**
     * ORMLite fills this with the SectionName rows whose section field refers to this section;
     * transient keeps it out of Java serialization and Gson output.
     */
    @ForeignCollectionField(columnName = "names", foreignFieldName = "section")
    private transient Collection<SectionName> names;
    /**
     * The column name comes from POINTS_FIELD_NAME, and the points are found through their section
     * field in the same way as names.
     */
    @ForeignCollectionField(columnName = POINTS_FIELD_NAME, foreignFieldName = "section")
    private transient Collection<SectionPoint> points;
}
