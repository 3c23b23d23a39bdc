/*
 * Handles the result of a data-service request for road data. On success it replaces the stored
 * condition, incident and construction data with the downloaded collections and records the update
 * time in preferences. It reports the outcome for UPDATE_CONDITIONS on the default EventBus. A
 * null result or a SQLException posts FAILURE. Otherwise SUCCESS is posted after the writes,
 * followed by a version-deprecation alert when the result is flagged deprecated.
 */
package info.lormedex.mobile.android.net;

import android.content.Context;
import android.preference.PreferenceManager;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.model.Condition;
import info.lormedex.mobile.android.model.ConditionCode;
import info.lormedex.mobile.android.model.Construction;
import info.lormedex.mobile.android.model.ConstructionDelayCode;
import info.lormedex.mobile.android.model.ConstructionHighway;
import info.lormedex.mobile.android.model.ConstructionPoint;
import info.lormedex.mobile.android.model.ConstructionSurfaceCode;
import info.lormedex.mobile.android.model.Incident;
import info.lormedex.mobile.android.model.IncidentImage;
import info.lormedex.mobile.android.model.IncidentPoint;
import info.lormedex.mobile.android.model.Mega;
import info.lormedex.mobile.android.repository.ConditionRepo;
import info.lormedex.mobile.android.repository.ConstructionRepo;
import info.lormedex.mobile.android.repository.IncidentRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class MegaServiceConditionsQueryCallback implements MegaServiceHelper.Callback<Mega> {
	private static final String TAG = MegaServiceConditionsQueryCallback.class.getSimpleName();

	@Override
	public void handle(final Context context, final Mega result, final Exception exception) {
		// Only a null result is checked here; the exception argument is never examined.
		if (result == null) {
			EventBus.getDefault().post(new MegaServiceHelper.OnActionEvent(
					DataUpdateService.Action.UPDATE_CONDITIONS, DataUpdateService.Status.FAILURE));
			return;
		}

		final Collection<Condition> conditions = result.getConditions();
		final Collection<Incident> incidents = result.getIncidents();
		final Collection<Construction> constructions = result.getConstruction();

		try {
			ConnectionSource connectionSource = DatabaseHelper.getInstance(context).getConnectionSource();

			// All ten tables, including the code, point, highway and image tables, are emptied
			// before any insert, so no rows from earlier downloads remain. Each clear runs as its
			// own statement before the inserts begin.
			TableUtils.clearTable(connectionSource, Condition.class);
			TableUtils.clearTable(connectionSource, ConditionCode.class);
			TableUtils.clearTable(connectionSource, Construction.class);
			TableUtils.clearTable(connectionSource, ConstructionDelayCode.class);
			TableUtils.clearTable(connectionSource, ConstructionHighway.class);
			TableUtils.clearTable(connectionSource, ConstructionPoint.class);
			TableUtils.clearTable(connectionSource, ConstructionSurfaceCode.class);
			TableUtils.clearTable(connectionSource, Incident.class);
			TableUtils.clearTable(connectionSource, IncidentPoint.class);
			TableUtils.clearTable(connectionSource, IncidentImage.class);

			// A null collection is skipped, which leaves its table empty after the clear above
			// rather than failing the update.
			if (conditions != null) {
				final ConditionRepo repo = RepoManager.getInstance().getRepo(context, ConditionRepo.class);
				// callBatchTasks runs the insert of the whole collection as one batch instead of
				// one write per row.
				repo.callBatchTasks(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						repo.create(conditions);
						return null;
					}
				});
			}

			if (incidents != null) {
				final IncidentRepo incidentRepo = RepoManager.getInstance().getRepo(context,
						IncidentRepo.class);
				incidentRepo.callBatchTasks(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						incidentRepo.create(incidents);
						return null;
					}
				});
			}

			if (constructions != null) {
				final ConstructionRepo constructionRepo = RepoManager.getInstance().getRepo(context,
						ConstructionRepo.class);
				constructionRepo.callBatchTasks(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						constructionRepo.create(constructions);
						return null;
					}
				});
			}
		} catch (SQLException e) {
			// Reached when clearing or inserting throws; the update timestamp is left unchanged
			// and no SUCCESS event follows.
			EventBus.getDefault().post(new MegaServiceHelper.OnActionEvent(
					DataUpdateService.Action.UPDATE_CONDITIONS, DataUpdateService.Status.FAILURE));
			return;
		}

		// Stored as epoch milliseconds and reached only after every clear and insert has
		// completed; apply writes the preference asynchronously.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong(context.getString(R.string.preference_key_database_updated), DateTime.now().getMillis())
				.apply();

		EventBus.getDefault().post(new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_CONDITIONS,
				DataUpdateService.Status.SUCCESS));
		
		// Posted after SUCCESS, so subscribers see the completed update before the deprecation
		// alert.
		if (result.isDeprecated()) {
			EventBus.getDefault().post(new MegaServiceHelper.OnDeprecatedVersionAlertEvent());
		}
	}
}
