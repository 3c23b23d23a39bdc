/*
 * ORMLite table of coordinates that belong to a Section. PolyPointModel lets generic code read and
 * set the owning section through getPolyModel and setPolyModel, which map straight onto the
 * section field.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

@DatabaseTable
@Data
public class SectionPoint implements PolyPointModel<Section, SectionPoint> {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Latitude and longitude share the composite index sectionpoint_lat_long; it is not unique, so
     * the same position may appear in several rows.
     */
    @DatabaseField(indexName = "sectionpoint_lat_long")
    private double latitude;

    @DatabaseField(indexName = "sectionpoint_lat_long")
    private double longitude;

    @DatabaseField(foreign = true, columnName = "roadCode", index = true)
    private transient Section section;

    @Override
    public Section getPolyModel() {
        return section;
    }

    @Override
    public void setPolyModel(Section polyModel) {
        this.section = polyModel;
    }

}
