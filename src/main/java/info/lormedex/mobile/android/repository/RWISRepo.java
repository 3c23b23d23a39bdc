/*
 * Point repository for RWIS rows that adds nothing to BasePointRepo; RepoManager creates and
 * caches it through its public (Context, ConnectionSource) constructor.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.RWIS;

import java.sql.SQLException;

public class RWISRepo extends BasePointRepo<RWIS, Integer> {

    public RWISRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, RWIS.class);
    }

}
