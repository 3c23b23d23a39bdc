/*
 * Queries the common names attached to road sections. Near-milepost lookups reuse the inherited
 * radius search and narrow it to the milepost's common name. Bounds lookups are driven by
 * SectionRepo: names are matched through the road codes of sections whose points fall inside the
 * bounds.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.Section;
import info.lormedex.mobile.android.model.SectionName;

import java.sql.SQLException;
import java.util.Collection;

public class SectionNameRepo extends BaseGeoRepo<SectionName, Integer> {

    private static final String TAG = "SectionNameRepo";

    public SectionNameRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, SectionName.class);
    }

    public Collection<SectionName> queryForAllNearMilepost(final Milepost milepost, final double maxRadius) throws SQLException {
        return buildQueryForAllNearMilepost(milepost, maxRadius).query();
    }

    protected QueryBuilder<SectionName, Integer> buildQueryForAllNearMilepost(final Milepost milepost, final double maxRadius) throws SQLException {
        // Radius search around the milepost's coordinates, inherited from BaseGeoRepo.
        final QueryBuilder<SectionName, Integer> queryBuilder = buildQueryForAllNearPoint(new LatLng(milepost.getLatitude(), milepost.getLongitude()), maxRadius);
        // Sets an equality condition requiring commonName to equal the milepost's common name.
        queryBuilder.where().eq("commonName", milepost.getCommonName());
        return queryBuilder;
    }

    @Override
    protected QueryBuilder<SectionName, Integer> buildQueryForAllWithinBounds(final LatLngBounds bounds) throws SQLException {
        final SectionRepo sectionRepo = RepoManager.getInstance().getRepo(getContext(), SectionRepo.class);
        // Only roadCode is selected from the section query, so the join is made on road code.
        final QueryBuilder<Section, String> sectionBuilder = sectionRepo.buildQueryForAllWithinBounds(bounds).selectColumns("roadCode");
        return queryBuilder().join(sectionBuilder);
    }

    @Override
    protected Where<SectionName, Integer> whereWithinBounds(final QueryBuilder<SectionName, Integer> queryBuilder, final LatLngBounds bounds) throws SQLException {
        final SectionRepo sectionRepo = RepoManager.getInstance().getRepo(getContext(), SectionRepo.class);
        final QueryBuilder<Section, String> sectionBuilder = sectionRepo.buildQueryForAllWithinBounds(bounds);
        // The IN subquery works because SectionRepo's bounds builder selects just the roadCode
        // column. A name is kept when its roadCode belongs to any section with a point inside the
        // bounds.
        return queryBuilder.where().in("roadCode", sectionBuilder);
    }
}
