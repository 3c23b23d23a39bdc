/*
 * Describes a rest area as an ORMLite row holding its location, amenity flags and status text.
 * Lombok's @Data supplies accessors, equals and hashCode, and @RequiredArgsConstructor finds no
 * final or @NonNull fields here, so it builds a no-argument constructor.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

import org.joda.time.DateTime;

import lombok.Data;
import lombok.RequiredArgsConstructor;

/**
 * Model class representing a WYDOT Rest Area
 */
@Data
@RequiredArgsConstructor
@DatabaseTable
public class RestArea implements PointModel {
    /**
     * counter is the primary key, so it must differ for each stored rest area.
     */
    @DatabaseField(id = true)
    private int counter;
    /**
     * Paired with longitude further down through the restarea_lat_long unique index, so only the
     * pair must be unique.
     */
    @DatabaseField(uniqueIndexName = "restarea_lat_long")
    private double latitude;
    @DatabaseField
    private String county;
    @DatabaseField
    private float milepost;
    @DatabaseField
    private boolean solar;
    @DatabaseField
    private boolean fireplaces;
    @DatabaseField
    private boolean trees;

    private Collection<String> routes;

    @DatabaseField
    private boolean tables;
    @DatabaseField
    private boolean infoBoard;
    @DatabaseField
    private boolean familyRestRoom;

    @DatabaseField
    private int wydotDistrict;
    @DatabaseField
    private String name;
    @DatabaseField
    private String location;
    /**
     * ts starts as the moment the object is created, so it is not null unless something sets it to
     * null.
     */
    @DatabaseField
    private DateTime ts = new DateTime();
    @DatabaseField
    private String highway;

    /**
     * Both columns must carry the same index name for the latitude and longitude pair to be
     * enforced as unique.
     */
    @DatabaseField(uniqueIndexName = "restarea_lat_long")
    private double longitude;

    @DatabaseField
    private String status;
    @DatabaseField
    private String comments;
}
