/*
 * Stores and queries road sections keyed by road code, each a polyline of SectionPoint rows plus
 * SectionName rows for its common names. Bounds searches join the section points inside the bounds
 * and return one row per road code with only roadCode selected. That lets SectionNameRepo use the
 * same builder as a subquery, and a separate overload adds a maximum zoom. Near-milepost searches
 * join both section points within a radius and section names matching the milepost. create stores
 * the section and its points, then one SectionName per common name.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.BasePolyModel;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.Section;
import info.lormedex.mobile.android.model.SectionName;
import info.lormedex.mobile.android.model.SectionPoint;

import java.sql.SQLException;
import java.util.Collection;

public class SectionRepo extends BasePolyRepo<Section, String, SectionPoint> {

    private static final String TAG = "SectionRepo";

    public SectionRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, Section.class);
    }

    public Section queryForSectionByMilepostRoadCode(final String roadCode) throws SQLException {
        // queryForFirst returns the first matching section, or null when no section has this road
        // code.
        return buildQueryForSectionByMilepostRoadCode(roadCode).queryForFirst();
    }

    protected QueryBuilder<Section, String> buildQueryForSectionByMilepostRoadCode(final String roadCode) throws SQLException {
        // Grouping on roadCode together with the equality filter yields at most one row per road
        // code.
        final QueryBuilder<Section, String> sectionQueryBuilder = queryBuilder().groupBy("roadCode");
        sectionQueryBuilder.where().eq("roadCode", roadCode);
        return sectionQueryBuilder;
    }

    public Collection<Section> queryForAllNearMilepost(final Milepost milepost, final double maxRadius) throws SQLException {
        return buildQueryForAllNearMilepost(milepost, maxRadius).query();
    }

    protected QueryBuilder<Section, String> buildQueryForAllNearMilepost(final Milepost milepost, final double maxRadius) throws SQLException {
        final LatLng position = new LatLng(milepost.getLatitude(), milepost.getLongitude());
        final SectionNameRepo sectionNameRepo = RepoManager.getInstance().getRepo(getContext(), SectionNameRepo.class);
        final QueryBuilder<SectionName, Integer> sectionNameBuilder = sectionNameRepo.queryBuilder();
        // Only names equal to the milepost's common name take part in the join.
        sectionNameBuilder.where().eq("commonName", milepost.getCommonName());
        final SectionPointRepo sectionPointRepo = RepoManager.getInstance().getRepo(getContext(), SectionPointRepo.class);
        // Section points within maxRadius of the milepost, ordered by their distance from it.
        final QueryBuilder<SectionPoint, Integer> sectionPointBuilder = sectionPointRepo.orderByDistance(sectionPointRepo.buildQueryForAllNearPoint(position, maxRadius), position);
        // A section appears only if it has both a nearby point and a matching name; grouping on
        // roadCode returns it once, however many points or names matched.
        final QueryBuilder<Section, String> sectionQueryBuilder = queryBuilder().join(sectionPointBuilder).join(sectionNameBuilder).groupBy("roadCode");
        // Also requires the section's direction to equal the milepost's direction.
        sectionQueryBuilder.where().eq("direction", milepost.getDirection());
        return sectionQueryBuilder;
    }

    protected QueryBuilder<Section, String> buildQueryForAllWithinBounds(final LatLngBounds bounds, final int maxZoom) throws SQLException {
        final QueryBuilder<Section, String> queryBuilder = buildQueryForAllWithinBounds(bounds);
        // Sets the zoom condition on the bounds query: with maxZoom 5, a section of zoom 7 is
        // dropped and one of zoom 3 is kept.
        whereWithinBounds(queryBuilder, bounds, maxZoom);
        return queryBuilder;
    }

    protected Where<Section, String> whereWithinBounds(final QueryBuilder<Section, String> queryBuilder, final LatLngBounds bounds, final int maxZoom) throws SQLException {
        // Returns the Where that holds the condition zoom <= maxZoom.
        return queryBuilder.where().le("zoom", maxZoom);
    }

    @Override
    protected QueryBuilder<Section, String> buildQueryForAllWithinBounds(final LatLngBounds bounds) throws SQLException {
        final SectionPointRepo sectionPointRepo = RepoManager.getInstance().getRepo(getContext(), SectionPointRepo.class);
        final QueryBuilder<SectionPoint, Integer> pointBuilder = sectionPointRepo.buildQueryForAllWithinBounds(bounds);
        // Only roadCode is selected and rows are grouped by it, so the result holds one entry per
        // road code even when many of its points lie inside the bounds.
        return queryBuilder().selectColumns("roadCode").join(pointBuilder).groupBy("roadCode");
    }

    /**
     * Callers of the two-argument form keep only sections whose zoom is 0 or lower.
     */
    @Override
    protected Where<Section, String> whereWithinBounds(final QueryBuilder<Section, String> queryBuilder, final LatLngBounds bounds) throws SQLException {
        // Defaults to a maximum zoom of 0
        return whereWithinBounds(queryBuilder, bounds, 0);
    }

    @Override
    protected void assignEmptyPoints(final Section object) throws SQLException {
        assignEmptyForeignCollection(object, BasePolyModel.POINTS_FIELD_NAME);

    }

    @Override
    public int create(final Section object) throws SQLException {
        // The section and its points are written first; names follow only when the count is above
        // 0.
        final int result = create(object, SectionPoint.class);
        if (result > 0) {
            final SectionNameRepo sectionNameRepo = RepoManager.getInstance().getRepo(getContext(), SectionNameRepo.class);
            // One SectionName row is written per common name, each linked to this section; the
            // count returned below covers the section insert only.
            for (final String commonName : object.getCommonNames()) {
                final SectionName sectionName = new SectionName();
                sectionName.setCommonName(commonName);
                sectionName.setSection(object);
                sectionNameRepo.create(sectionName);
            }
        }
        return result;
    }
}
