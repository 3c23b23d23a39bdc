/*
 * Point repository for SectionPoint rows; SectionRepo filters these points by radius or bounds and
 * joins the result onto the section table.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.SectionPoint;

import java.sql.SQLException;

public class SectionPointRepo extends BasePointRepo<SectionPoint, Integer> {

    public SectionPointRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, SectionPoint.class);
    }
}
