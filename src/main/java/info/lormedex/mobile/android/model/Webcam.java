/*
 * ORMLite table of webcams keyed by device id, with a name, a highway, a position and a foreign
 * collection of their images.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

import lombok.Data;

@DatabaseTable
@Data
public class Webcam implements PointModel {

    @DatabaseField(id = true)
    private int deviceId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String highway;

    /**
     * Non-unique composite index over latitude and longitude.
     */
    @DatabaseField(indexName = "webcam_lat_long")
    private double latitude;

    @DatabaseField(indexName = "webcam_lat_long")
    private double longitude;

    /**
     * ORMLite fills this from WebcamImage rows whose webcam field refers to this device; this
     * table has no column of its own for it.
     */
    @ForeignCollectionField(foreignFieldName = "webcam", columnName = "images")
    private Collection<WebcamImage> images;
}
