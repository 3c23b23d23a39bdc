/*
 * Plain repository for ConstructionSurfaceCode rows that adds nothing to BaseRepo;
 * ConstructionRepo.create fills it with one row per surface code of a construction.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.ConstructionSurfaceCode;

import java.sql.SQLException;

public class ConstructionSurfaceCodeRepo extends BaseRepo<ConstructionSurfaceCode, Integer> {

    public ConstructionSurfaceCodeRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, ConstructionSurfaceCode.class);
    }
}
