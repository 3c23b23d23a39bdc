/*
 * Point repository for RestArea rows, with all behaviour inherited from BasePointRepo; RepoManager
 * builds it reflectively through this public constructor.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.RestArea;

import java.sql.SQLException;

public class RestAreaRepo extends BasePointRepo<RestArea, Integer> {

    public RestAreaRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, RestArea.class);
    }

}
