/*
 * Plain BaseRepo for SubmitImage rows with no added queries; RepoManager creates it through this
 * public (Context, ConnectionSource) constructor.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.SubmitImage;

import java.sql.SQLException;

public class SubmitImageRepo extends BaseRepo<SubmitImage, Integer> {

    public SubmitImageRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, SubmitImage.class);
    }
}
