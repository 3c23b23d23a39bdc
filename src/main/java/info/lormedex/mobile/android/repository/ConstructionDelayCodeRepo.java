/*
 * Plain repository for construction delay codes keyed by Integer, with no behavior beyond the
 * BaseRepo collection insert.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.ConstructionDelayCode;

import java.sql.SQLException;

public class ConstructionDelayCodeRepo extends BaseRepo<ConstructionDelayCode, Integer> {
    public ConstructionDelayCodeRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, ConstructionDelayCode.class);
    }
}
