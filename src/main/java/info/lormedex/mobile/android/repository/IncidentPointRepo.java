/*
 * Point repository for IncidentPoint rows; IncidentRepo builds its near-point and within-bounds
 * queries on it and joins them onto the incident table.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.IncidentPoint;

import java.sql.SQLException;

public class IncidentPointRepo extends BasePointRepo<IncidentPoint, Integer> {

    public IncidentPointRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, IncidentPoint.class);
    }

}
