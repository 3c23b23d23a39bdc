/*
 * Holds a GeoJSON geometry in memory and persists it through the single text column "geometry",
 * which the ORM reads and writes via the string getter and setter rather than the field itself.
 */
package info.lormedex.mobile.android.model;

import com.cocoahero.android.geojson.GeoJSONObject;
import com.j256.ormlite.field.DatabaseField;

import info.lormedex.mobile.android.json.GeoJSONHelper;

import lombok.Data;

@Data
public abstract class BasePolyModel<T extends BasePolyModel<T, PT>, PT extends PolyPointModel<T, PT>>
        implements PolyModel<T, PT> {

    public static final String POINTS_FIELD_NAME = "points";

    private GeoJSONObject geometry;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @DatabaseField(useGetSet = true, columnName = "geometry")
    private transient String geometryAsString;

    @Override
    public String getGeometryAsString() {
        // Serializes the current geometry on each call and ignores the string field, so the stored
        // column always follows geometry.
        return GeoJSONHelper.toString(getGeometry());
    }

    @Override
    public void setGeometryAsString(String geometryAsString) {
        this.geometryAsString = geometryAsString;
        this.setGeometry(GeoJSONHelper.fromString(geometryAsString));
    }

}
