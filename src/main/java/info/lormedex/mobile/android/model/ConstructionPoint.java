/*
 * Holds one latitude/longitude vertex of a Construction's shape, with an indexed link to its
 * owning construction.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

@Data
@DatabaseTable
public class ConstructionPoint implements PolyPointModel<Construction, ConstructionPoint> {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Latitude and longitude name the same index, so ORMLite builds one index covering both
     * columns.
     */
    @DatabaseField(indexName = "constructionpoint_lat_long")
    private double latitude;
    @DatabaseField(indexName = "constructionpoint_lat_long")
    private double longitude;
    @DatabaseField(columnName = "constructionId", foreign = true, foreignAutoRefresh = true, index = true)
    private transient Construction construction;

    /**
     * getPolyModel and setPolyModel route the generic PolyPointModel owner calls to the
     * construction field, so code written against the interface reads and sets the same link.
     */
    @Override
    public Construction getPolyModel() {
        return getConstruction();
    }

    @Override
    public void setPolyModel(Construction polyModel) {
        setConstruction(polyModel);
    }
}
