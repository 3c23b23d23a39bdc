/*
 * ORMLite table of truck parking sites keyed by a string key, holding position, descriptive text,
 * amenity flags, free space count and an availability status with its own timestamp.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

import lombok.Data;

@DatabaseTable
@Data
public class TruckParking implements PointModel {

    @DatabaseField(id = true)
    private String key;

    /**
     * uniqueIndexName makes latitude plus longitude one unique index, so inserting a second site
     * at exactly the same coordinates fails.
     */
    @DatabaseField(uniqueIndexName = "truckparking_lat_long")
    private double latitude;

    @DatabaseField(uniqueIndexName = "truckparking_lat_long")
    private double longitude;

    @DatabaseField
    private String siteComment;

    @DatabaseField
    private String siteName;

    @DatabaseField
    private String location;

    /**
     * Defaults to the moment the object is constructed, so a row that is never given a ts still
     * carries its creation time.
     */
    @DatabaseField
    private DateTime ts = new DateTime();

    @DatabaseField
    private boolean fuel;

    @DatabaseField
    private boolean restrooms;

    @DatabaseField
    private boolean food;

    @DatabaseField
    private boolean showers;

    @DatabaseField
    private boolean open;

    @DatabaseField
    private int objectId;

    @DatabaseField
    private int spaces;

    @DatabaseField
    private String availability;

    /**
     * Unlike ts, this has no default and stays null until set.
     */
    @DatabaseField
    private DateTime availabilityTs;

}
