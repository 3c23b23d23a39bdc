/*
 * Specializes the spatial repository for models stored as single latitude/longitude points. Bounds
 * are matched with plain comparisons on the latitude and longitude columns. Results can be ordered
 * by distance either in SQL, using a cheap squared-degree approximation, or in memory, using true
 * spherical distance. Subclasses apply orderByDistance to a builder from the inherited near-point
 * query, as ConstructionHighwayRepo does.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.PointModel;
import info.lormedex.mobile.android.util.GeoHelper;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BasePointRepo<T extends PointModel, ID> extends BaseGeoRepo<T, ID> {
    /**
     * The five placeholders take latitude twice, longitude twice, then a scale for the longitude
     * term from GeoHelper; the value only ranks rows and has no unit. For a point at (41, -105)
     * and a row at (41.1, -105.2) it is 0.01 + 0.04 times the scale.
     */
    private static final String ORDER_BY_DISTANCE_SQL = "((? - latitude) * (? - latitude) + (? - longitude) * (? - longitude) * ?)";

    protected BasePointRepo(final Context context, final ConnectionSource connectionSource, final Class<T> dataClass) throws SQLException {
        super(context, connectionSource, dataClass);
    }

    protected QueryBuilder<T, ID> orderByDistance(final QueryBuilder<T, ID> queryBuilder, final LatLng point) {
        final SelectArg pointLatitude = new SelectArg(SqlType.DOUBLE, point.latitude);
        final SelectArg pointLongitude = new SelectArg(SqlType.DOUBLE, point.longitude);
        // SelectArgs bind the values as DOUBLE parameters instead of splicing them into the SQL;
        // the same latitude and longitude arguments fill both of their placeholders.
        return queryBuilder.orderByRaw(BasePointRepo.ORDER_BY_DISTANCE_SQL, pointLatitude, pointLatitude, pointLongitude, pointLongitude, new SelectArg(SqlType.DOUBLE, GeoHelper.calculateFudgeFactor(point.latitude)));
    }

    /**
     * Sorts the list in place by great-circle distance in meters; each comparison recomputes both
     * distances.
     */
    protected void orderByDistance(final List<T> list, final LatLng point) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(final T lhs, final T rhs) {
                final LatLng lhsPoint = new LatLng(lhs.getLatitude(), lhs.getLongitude());
                final LatLng rhsPoint = new LatLng(rhs.getLatitude(), rhs.getLongitude());
                final double lhsDistance = SphericalUtil.computeDistanceBetween(point, lhsPoint);
                final double rhsDistance = SphericalUtil.computeDistanceBetween(point, rhsPoint);
                // As a side effect, a Milepost that takes part in any comparison ends up holding
                // its computed distance from the point.
                if (lhs instanceof Milepost) {
                    ((Milepost) lhs).setDistance(lhsDistance);
                }
                if (rhs instanceof Milepost) {
                    ((Milepost) rhs).setDistance(rhsDistance);
                }
                return Double.compare(lhsDistance, rhsDistance);
            }
        });
    }

    @Override
    protected Where<T, ID> whereWithinBounds(final QueryBuilder<T, ID> queryBuilder, final LatLngBounds bounds) throws SQLException {
        // Strict comparisons exclude points lying exactly on the box's edges.
        return queryBuilder.where().lt("latitude", bounds.northeast.latitude).and().lt("longitude", bounds.northeast.longitude).and().gt("latitude", bounds.southwest.latitude).and().gt("longitude", bounds.southwest.longitude);
    }
}
