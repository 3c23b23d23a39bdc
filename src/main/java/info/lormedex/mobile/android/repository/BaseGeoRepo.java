/*
 * Gives repositories of located models three spatial queries: near a point, ahead of a point along
 * a heading, and within map bounds. All three reduce to one bounding-box query. The point and
 * heading variants turn their inputs into a LatLngBounds through GeoHelper and pass it to
 * buildQueryForAllWithinBounds, which asks the subclass's whereWithinBounds to add the filter.
 * Subclasses decide what lying within bounds means for their table, and may override the builders
 * to join other repositories.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.Model;
import info.lormedex.mobile.android.util.GeoHelper;

import java.sql.SQLException;
import java.util.Collection;

public abstract class BaseGeoRepo<T extends Model, ID> extends BaseRepo<T, ID> {
    protected BaseGeoRepo(final Context context, final ConnectionSource connectionSource, final Class<T> dataClass) throws SQLException {
        super(context, connectionSource, dataClass);
    }

    public Collection<T> queryForAllAheadOfPoint(final LatLng point, final double radius, final double heading) throws SQLException {
        return this.buildQueryForAllAheadOfPoint(point, radius, heading).query();
    }

    public Collection<T> queryForAllNearPoint(final LatLng point, final double radius) throws SQLException {
        return this.buildQueryForAllNearPoint(point, radius).query();
    }

    public Collection<T> queryForAllWithinBounds(final LatLngBounds bounds) throws SQLException {
        return this.buildQueryForAllWithinBounds(bounds).query();
    }

    /**
     * The heading and radius both go to GeoHelper.computeBounds; the resulting box is then queried
     * exactly like any other bounds.
     */
    protected QueryBuilder<T, ID> buildQueryForAllAheadOfPoint(final LatLng point, final double radius, final double heading) throws SQLException {
        return this.buildQueryForAllWithinBounds(GeoHelper.computeBounds(point, radius, heading, 1.0));
    }

    protected QueryBuilder<T, ID> buildQueryForAllNearPoint(final LatLng point, final double radius) throws SQLException {
        return this.buildQueryForAllWithinBounds(GeoHelper.computeBounds(point, radius));
    }

    /**
     * The Where returned by whereWithinBounds is not kept; the filter takes effect because it
     * stays attached to the builder that is returned.
     */
    protected QueryBuilder<T, ID> buildQueryForAllWithinBounds(final LatLngBounds bounds) throws SQLException {
        final QueryBuilder<T, ID> queryBuilder = this.queryBuilder();
        this.whereWithinBounds(queryBuilder, bounds);
        return queryBuilder;
    }

    /**
     * Implementations add their clause through queryBuilder.where(), so that the clause stays on
     * the builder.
     */
    protected abstract Where<T, ID> whereWithinBounds(final QueryBuilder<T, ID> queryBuilder, final LatLngBounds bounds) throws SQLException;
}
