/*
 * Plain BaseRepo for IncidentImage rows; IncidentRepo.create writes one row here for each image
 * attached to an incident, after setting the image's incident link.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.IncidentImage;

import java.sql.SQLException;

public class IncidentImageRepo extends BaseRepo<IncidentImage, Integer> {

    public IncidentImageRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, IncidentImage.class);
    }
}
