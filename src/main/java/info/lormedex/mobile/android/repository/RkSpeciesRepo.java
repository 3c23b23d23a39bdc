/*
 * Plain BaseRepo for RkSpecies rows; the constructor must stay public with this signature because
 * RepoManager looks it up by reflection.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.RkSpecies;

import java.sql.SQLException;

public class RkSpeciesRepo extends BaseRepo<RkSpecies, Integer> {

	public RkSpeciesRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
		super(context, connectionSource, RkSpecies.class);
	}
}
