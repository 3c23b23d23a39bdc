package info.lormedex.mobile.android.net;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.model.Mega;
import info.lormedex.mobile.android.model.RWIS;
import info.lormedex.mobile.android.repository.RWISRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * Replaces stored RWIS weather stations with those from a Mega result and posts an UPDATE_RWIS
 * event with the outcome.
 */
public class MegaServiceRWISQueryCallback implements MegaServiceHelper.Callback<Mega> {

    private final static String TAG = MegaServiceRWISQueryCallback.class.getSimpleName();

    @Override
    public void handle(final Context context, final Mega result, final Exception e) {
        // A null result leaves the table as it is.
        if (result == null) {
            EventBus.getDefault().post(
                    new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_RWIS, DataUpdateService.Status.FAILURE));
            return;
        }

        final Collection<RWIS> rwis = result.getRwis();
        try {
            ConnectionSource cs = DatabaseHelper.getInstance(context).getConnectionSource();
            // A null collection leaves the table empty.
            TableUtils.clearTable(cs, RWIS.class);

            if (rwis != null) {
                final RWISRepo repo = RepoManager.getInstance().getRepo(context, RWISRepo.class);
                // All stations are created inside one batch task rather than one call per row.
                repo.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        repo.create(rwis);
                        return null;
                    }
                });

            }
        } catch (SQLException ex) {
            EventBus.getDefault().post(
                    new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_RWIS, DataUpdateService.Status.FAILURE));
            return;
        }
        EventBus.getDefault().post(
                new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_RWIS, DataUpdateService.Status.SUCCESS));

    }
}
