/*
 * Milepost marker stored in a table through ORMLite, with Lombok generating the other accessors.
 * Its coordinates satisfy PointModel, and its section link is written to a roadCode column through
 * the hand-written accessors.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import info.lormedex.mobile.android.resource.LocalizedDirection;

import lombok.Data;

import org.joda.time.DateTime;

@Data
@DatabaseTable
public class Milepost implements PointModel {
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Both coordinates use one index name, so ORMLite builds a single composite index over
     * latitude and longitude.
     */
    @DatabaseField(indexName = "milepost_lat_long")
    private double latitude;

    @DatabaseField(indexName = "milepost_lat_long")
    private double longitude;

    @DatabaseField
    private String commonName;

    @DatabaseField
    public String commonNameDirection;

    @DatabaseField
    public float milepost;

    @DatabaseField
    private String direction;

    @DatabaseField
    private double bearing;

    private String roadCode;

    @DatabaseField
    private String route;

    private String token;
    private String message;

    public String mobile_device_id;

    private transient LocalizedDirection computedDirection;
    private DateTime dataTs;
    private DateTime reportTs;

    /**
     * Stored as a foreign key in the roadCode column, and useGetSet makes ORMLite go through
     * getSection and setSection.
     */
    @DatabaseField(columnName = "roadCode", foreign = true, useGetSet = true)
    private transient Section section;

    @DatabaseField(persisted = false)
    private transient double distance;
    
    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
        
        // A null section leaves the previous roadCode in place.
        if (section != null)
            this.roadCode = section.getRoadCode();
    }
}
