package info.lormedex.mobile.android.net;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.model.Mega;
import info.lormedex.mobile.android.model.RestArea;
import info.lormedex.mobile.android.repository.RestAreaRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * Replaces stored rest areas with those from a Mega result and posts an UPDATE_REASTAREAS
 * event with the outcome.
 */
public class MegaServiceRestAreasQueryCallback implements MegaServiceHelper.Callback<Mega> {

    private final static String TAG = MegaServiceRestAreasQueryCallback.class.getSimpleName();

    @Override
    public void handle(final Context context, final Mega result, final Exception e) {
        // A null result leaves the table as it is.
        if (result == null) {
            EventBus.getDefault().post(
                    new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_REASTAREAS, DataUpdateService.Status.FAILURE));
            return;
        }

        final Collection<RestArea> restAreas = result.getRestareas();
        try {
            ConnectionSource cs = DatabaseHelper.getInstance(context).getConnectionSource();
            // A null collection leaves the table empty.
            TableUtils.clearTable(cs, RestArea.class);

            if (restAreas != null) {
                final RestAreaRepo repo = RepoManager.getInstance().getRepo(context, RestAreaRepo.class);
                // All rest areas are created inside one batch task rather than one call per row.
                repo.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        repo.create(restAreas);
                        return null;
                    }
                });

            }
        } catch (SQLException ex) {
            EventBus.getDefault().post(
                    new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_REASTAREAS, DataUpdateService.Status.FAILURE));
            return;
        }
        EventBus.getDefault().post(
                new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_REASTAREAS, DataUpdateService.Status.SUCCESS));

    }
}
