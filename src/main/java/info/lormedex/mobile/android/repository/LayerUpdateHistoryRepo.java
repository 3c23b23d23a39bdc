/*
 * Plain BaseRepo for LayerUpdateHistory rows with no added queries; RepoManager builds it through
 * the public (Context, ConnectionSource) constructor and caches one instance.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.LayerUpdateHistory;

import java.sql.SQLException;

public class LayerUpdateHistoryRepo extends BaseRepo<LayerUpdateHistory, Integer> {

    public LayerUpdateHistoryRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, LayerUpdateHistory.class);
    }
}
