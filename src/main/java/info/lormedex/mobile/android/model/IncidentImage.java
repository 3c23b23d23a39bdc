/*
 * Stores one image and thumbnail link pair per row, with a generated id and a foreign key to its
 * Incident. SerializedName maps the JSON keys onto camel-case fields.
 */
package info.lormedex.mobile.android.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

@Data
@DatabaseTable
public class IncidentImage implements Model {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    @SerializedName("imageURL")
    private String imageUrl;
    @DatabaseField
    @SerializedName("thumbnailURL")
    private String thumbnailUrl;
    @DatabaseField
    private Boolean publicDisplay;

    /**
     * transient keeps the parent out of Gson output, avoiding a loop back through
     * Incident.imageURLs.
     */
    @DatabaseField(columnName = "incidentId", foreign = true, index = true)
    private transient Incident incident;

}
