/*
 * Maps a point record to a table keyed by its device id, holding its text and a timestamp.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

import org.joda.time.DateTime;

@Data
@DatabaseTable
public class DMS implements PointModel {
    @DatabaseField(id = true, uniqueIndex = true)
    private int deviceId;
    /**
     * Sharing one uniqueIndexName makes the latitude-longitude pair unique, so a second row with
     * the same coordinates is rejected on insert.
     */
    @DatabaseField(uniqueIndexName = "dms_lat_long")
    private double latitude;
    @DatabaseField(uniqueIndexName = "dms_lat_long")
    private double longitude;
    @DatabaseField
    private String text;
    @DatabaseField
    private DateTime ts;
}
