/*
 * Replaces the locally stored sections with those from a downloaded Mega result and reports the
 * outcome as an UPDATE_SECTIONS event on the default EventBus. A null result posts FAILURE and
 * leaves the tables untouched. Otherwise the Section, SectionName and SectionPoint tables are
 * emptied, the result's sections are inserted in one batch call, and SUCCESS is posted unless an
 * SQLException occurs. The Exception parameter is not read.
 */
package info.lormedex.mobile.android.net;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.model.Mega;
import info.lormedex.mobile.android.model.Section;
import info.lormedex.mobile.android.model.SectionName;
import info.lormedex.mobile.android.model.SectionPoint;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.SectionRepo;
import info.lormedex.mobile.android.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public class MegaServiceSectionsQueryCallback implements MegaServiceHelper.Callback<Mega> {

	private final static String TAG = MegaServiceSectionsQueryCallback.class.getSimpleName();

	@Override
	public void handle(final Context context, final Mega result, final Exception e) {
		if (result == null) {
			EventBus.getDefault().post(
					new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_SECTIONS,
							DataUpdateService.Status.FAILURE));
			return;
		}

		final Collection<Section> sections = result.getSections();
		try {
			ConnectionSource cs = DatabaseHelper.getInstance(context).getConnectionSource();
			// The three tables are cleared outside the batch, so a failed insert leaves them
			// empty. A null sections collection also leaves them empty, yet still ends in SUCCESS.
			TableUtils.clearTable(cs, Section.class);
			TableUtils.clearTable(cs, SectionName.class);
            TableUtils.clearTable(cs, SectionPoint.class);
			if (sections != null) {
				final SectionRepo repo = RepoManager.getInstance().getRepo(context, SectionRepo.class);
				repo.callBatchTasks(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						repo.create(sections);
						return null;
					}
				});

			}
		} catch (SQLException ex) {
			// Any SQLException from clearing or inserting stops the method here, so SUCCESS is
			// never posted in the same call.
			EventBus.getDefault().post(
					new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_SECTIONS, DataUpdateService.Status.FAILURE));
			return;
		}

		EventBus.getDefault().post(
				new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_SECTIONS, DataUpdateService.Status.SUCCESS));

	}
}
