/*
 * Point repository for DMS rows with no behaviour beyond BasePointRepo; RepoManager calls its
 * public (Context, ConnectionSource) constructor reflectively.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.DMS;

import java.sql.SQLException;

public class DMSRepo extends BasePointRepo<DMS, Integer> {

    public DMSRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, DMS.class);
    }

}
