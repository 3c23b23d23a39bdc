package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * A report image (or notes-only report) stored until it has been uploaded. A new image starts
 * PENDING with no submissions.
 */
@Data
@DatabaseTable
public class SubmitImage implements Model {

    public enum Status {
        PENDING, SUBMITTING, SENT, FAILED
    }

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Null for a report without a photo.
     */
    @DatabaseField
    private String imagePath;
    @DatabaseField
    private String notes;
    @DatabaseField
    private String photoCreditName;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;
    /**
     * The "longitude,latitude[,name,milepost]" text sent as the location form field.
     */
    @DatabaseField
    private String location;
    /**
     * Queried by name as "status".
     */
    @DatabaseField(columnName = "status")
    private Status status = Status.PENDING;
    @DatabaseField
    private int submitCount;

    /**
     * For ORMLite.
     */
    public SubmitImage() {
    }

    public SubmitImage(final String imagePath, final String notes, final String photoCreditName,
                       final double latitude, final double longitude, final String location) {
        this.imagePath = imagePath;
        this.notes = notes;
        this.photoCreditName = photoCreditName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
    }
}
