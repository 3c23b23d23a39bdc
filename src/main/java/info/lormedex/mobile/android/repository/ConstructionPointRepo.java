/*
 * Repository for construction points, inheriting bounding-box matching on latitude and longitude
 * and distance ordering from BasePointRepo; ConstructionHighwayRepo joins against its queries.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.ConstructionPoint;

import java.sql.SQLException;

public class ConstructionPointRepo extends BasePointRepo<ConstructionPoint, Integer> {
    public ConstructionPointRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, ConstructionPoint.class);
    }
}
