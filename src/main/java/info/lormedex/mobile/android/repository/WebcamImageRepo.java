/*
 * Plain BaseRepo for WebcamImage rows with no added behaviour; RepoManager invokes its public
 * (Context, ConnectionSource) constructor reflectively.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.WebcamImage;

import java.sql.SQLException;

public class WebcamImageRepo extends BaseRepo<WebcamImage, Integer> {

    public WebcamImageRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, WebcamImage.class);
    }
}
