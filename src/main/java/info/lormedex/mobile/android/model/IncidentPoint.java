/*
 * Holds one coordinate of an incident's point list, with a foreign key to its Incident. The
 * PolyPointModel methods delegate to the incident field, so generic code can link points to
 * parents without the concrete types.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

@Data
@DatabaseTable
public class IncidentPoint implements PolyPointModel<Incident, IncidentPoint> {

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Both coordinates share one index name, so ORMLite builds a single composite index over
     * latitude and longitude.
     */
    @DatabaseField(indexName = "incidentpoint_lat_long")
    private double latitude;
    @DatabaseField(indexName = "incidentpoint_lat_long")
    private double longitude;
    @DatabaseField(columnName = "incidentId", foreign = true, index = true)
    private transient Incident incident;

    @Override
    public Incident getPolyModel() {
        return getIncident();
    }

    @Override
    public void setPolyModel(final Incident polyModel) {
        setIncident(polyModel);
    }

}
