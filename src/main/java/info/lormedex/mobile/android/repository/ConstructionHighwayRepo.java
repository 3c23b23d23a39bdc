/*
 * Finds construction highways either by section common names or by nearby construction points. The
 * near-point query takes points from ConstructionPointRepo within a box around the location and
 * orders them by distance. It then joins highways to those points and keeps only highways with the
 * same common name as the nearest milepost.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.ConstructionHighway;
import info.lormedex.mobile.android.model.ConstructionPoint;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.SectionName;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ConstructionHighwayRepo extends BaseRepo<ConstructionHighway, Integer> {
    private static final String TAG = ConstructionHighwayRepo.class.getSimpleName();

    public ConstructionHighwayRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, ConstructionHighway.class);
    }

    public Collection<ConstructionHighway> queryForAllNearPoint(final LatLng point, final double radius, final Milepost nearestMilepost) throws SQLException {
        return this.buildQueryForAllNearPoint(point, radius, nearestMilepost).query();
    }

    /**
     * The set removes duplicate common names before the IN clause is built.
     */
    protected QueryBuilder<ConstructionHighway, Integer> buildQueryForAllWithSectionNames(final Collection<SectionName> sectionNames) throws SQLException {
        final Set<String> commonNames = new HashSet<String>();
        for (final SectionName sectionName : sectionNames) {
            commonNames.add(sectionName.getCommonName());
        }
        final QueryBuilder<ConstructionHighway, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().in("commonName", commonNames);
        return queryBuilder;
    }

    /**
     * nearestMilepost must be non-null, since its common name is read directly. Grouping by id
     * keeps one row per highway when several of its points fall in range.
     */
    protected QueryBuilder<ConstructionHighway, Integer> buildQueryForAllNearPoint(final LatLng point, final double radius, final Milepost nearestMilepost) throws SQLException {
        final ConstructionPointRepo constructionPointRepo = RepoManager.getInstance().getRepo(this.getContext(), ConstructionPointRepo.class);
        // The distance ordering is set on the joined point query, not on the highway query.
        final QueryBuilder<ConstructionPoint, Integer> constructionPointQueryBuilder = constructionPointRepo.orderByDistance(constructionPointRepo.buildQueryForAllNearPoint(point, radius), point);
        final QueryBuilder<ConstructionHighway, Integer> constructionHighwayQueryBuilder = this.queryBuilder().join(constructionPointQueryBuilder).groupBy("id");
        constructionHighwayQueryBuilder.where().eq("commonName", nearestMilepost.getCommonName());
        return constructionHighwayQueryBuilder;
    }
}
