/*
 * Holds one road weather station record as an ORMLite table row that Gson can fill from JSON, with
 * Lombok's @Data generating getters, setters, equals and hashCode.
 */
package info.lormedex.mobile.android.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

import lombok.Data;

/**
 * Model class for the RWIS info
 */
@Data
@DatabaseTable
public class RWIS implements PointModel {
    /**
     * Primary key, so each device has at most one row in the table.
     */
    @DatabaseField(id = true)
    // The name is x_deviceId in JSON
    @SerializedName("x_deviceId")
    private int deviceId;
    /**
     * Shares the rwis_lat_long unique index with longitude, so no two rows may hold the same
     * latitude and longitude pair, though either value alone may repeat.
     */
    @DatabaseField(uniqueIndexName = "rwis_lat_long")
    private double latitude;
    @DatabaseField(uniqueIndexName = "rwis_lat_long")
    private double longitude;

    @DatabaseField
    private String description;
    @DatabaseField
    private String impact;
    @DatabaseField
    private DateTime ts;
    @DatabaseField
    private double ageSec;

    /**
     * The readings below use boxed types, so a value missing from the JSON stays null instead of
     * becoming zero.
     */
    @DatabaseField
    private Integer airTemp;
    @DatabaseField
    private Integer dewPoint;
    @DatabaseField
    private Integer humidity;

    @DatabaseField
    private String precipIntensity;
    @DatabaseField
    private Integer precipRate;
    @DatabaseField
    private String precipType;

    @DatabaseField
    private Double pressure;
    @DatabaseField
    private Integer visibilityFt;

    @DatabaseField
    private String windDir;
    @DatabaseField
    private Integer windDirAvg;
    @DatabaseField
    private Integer windSpeedAvg;
    @DatabaseField
    private Integer windSpeedGust;
}
