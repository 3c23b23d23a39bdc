/*
 * Point repository for TruckParking rows that inherits all queries from BasePointRepo; RepoManager
 * builds and caches one instance through this public constructor.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.TruckParking;

import java.sql.SQLException;

public class TruckParkingRepo extends BasePointRepo<TruckParking, Integer> {

    public TruckParkingRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, TruckParking.class);
    }

}
