/*
 * Stores and queries incidents, each a polyline of IncidentPoint rows with optional images. Radius
 * and bounds searches run against IncidentPointRepo and are joined onto the incident table.
 * Results are grouped so that each incident appears once. create writes the incident and its
 * points first, then links and stores each attached image only if that insert reported success.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.BasePolyModel;
import info.lormedex.mobile.android.model.Incident;
import info.lormedex.mobile.android.model.IncidentImage;
import info.lormedex.mobile.android.model.IncidentPoint;

import java.sql.SQLException;
import java.util.Collection;

public class IncidentRepo extends BasePolyRepo<Incident, Integer, IncidentPoint> {

    private static final String TAG = "IncidentRepo";

    public IncidentRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, Incident.class);
    }

    @Override
    protected QueryBuilder<Incident, Integer> buildQueryForAllNearPoint(final LatLng location, final double maxRadius) throws SQLException {
        final IncidentPointRepo incidentPointRepo = RepoManager.getInstance().getRepo(getContext(), IncidentPointRepo.class);
        // The join target is the set of points within maxRadius of location, ordered by their
        // distance from it.
        final QueryBuilder<IncidentPoint, Integer> pointBuilder = incidentPointRepo.orderByDistance(incidentPointRepo.buildQueryForAllNearPoint(location, maxRadius), location);
        // Grouping uses incidentId rather than id; without it, an incident with four points inside
        // the radius would come back four times.
        return queryBuilder().join(pointBuilder).groupBy("incidentId");
    }

    @Override
    protected QueryBuilder<Incident, Integer> buildQueryForAllWithinBounds(final LatLngBounds bounds) throws SQLException {
        final IncidentPointRepo incidentPointRepo = RepoManager.getInstance().getRepo(getContext(), IncidentPointRepo.class);
        final QueryBuilder<IncidentPoint, Integer> pointBuilder = incidentPointRepo.buildQueryForAllWithinBounds(bounds);
        // Same join as the radius search above, with a bounds filter in place of the radius.
        return queryBuilder().join(pointBuilder).groupBy("incidentId");
    }

    @Override
    protected Where<Incident, Integer> whereWithinBounds(final QueryBuilder<Incident, Integer> queryBuilder, final LatLngBounds bounds) throws SQLException {
        // Return the unmodified where clause because the join already restricts results to points within bounds
        return queryBuilder.where();
    }

    @Override
    protected void assignEmptyPoints(final Incident object) throws SQLException {
        assignEmptyForeignCollection(object, BasePolyModel.POINTS_FIELD_NAME);
    }

    @Override
    public int create(final Incident object) throws SQLException {
        // Insert count for the incident and its points; images are written only when this count is
        // above 0.
        final int result = create(object, IncidentPoint.class);
        if (result > 0) {
            final IncidentImageRepo incidentImageRepo = RepoManager.getInstance().getRepo(getContext(), IncidentImageRepo.class);
            final Collection<IncidentImage> imageURLs = object.getImageURLs();
            if (imageURLs != null) {
                for (final IncidentImage incidentImage : imageURLs) {
                    // Each image object from the incident is changed in place to reference the
                    // incident before it is stored, so the caller's collection also sees the link.
                    incidentImage.setIncident(object);
                    incidentImageRepo.create(incidentImage);
                }
            }
        }
        // Only the incident insert's count is returned; image inserts are not counted.
        return result;
    }
}
