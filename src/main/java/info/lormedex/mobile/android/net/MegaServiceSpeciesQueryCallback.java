/*
 * Replaces all stored RkSpecies rows with a downloaded array and announces the result as an
 * UPDATE_SPECIES event on the default EventBus. A null array posts FAILURE without touching the
 * database. Otherwise the table is cleared first and the new rows are then inserted in one batch
 * call, with FAILURE posted on an SQLException and SUCCESS otherwise. The Exception parameter is
 * not read.
 */
package info.lormedex.mobile.android.net;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.model.RkSpecies;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.RkSpeciesRepo;
import info.lormedex.mobile.android.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public class MegaServiceSpeciesQueryCallback implements MegaServiceHelper.Callback<RkSpecies[]> {

    private final static String TAG = MegaServiceSpeciesQueryCallback.class.getSimpleName();

    @Override
    public void handle(final Context context, final RkSpecies[] rkSpecies, final Exception e) {
        if (rkSpecies == null) {
            EventBus.getDefault().post(
                    new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_SPECIES,
                            DataUpdateService.Status.FAILURE));
            return;
        }

        try {
            //Delete previous entries
            ConnectionSource cs = DatabaseHelper.getInstance(context).getConnectionSource();
            TableUtils.clearTable(cs, RkSpecies.class);


            // An empty array skips the insert, so the table ends up empty and SUCCESS is still
            // posted.
            if (rkSpecies != null && rkSpecies.length > 0) {
                //store in database
                final RkSpeciesRepo repo = RepoManager.getInstance().getRepo(context, RkSpeciesRepo.class);
                // Arrays.asList wraps the array in a fixed-size list view without copying it,
                // which the collection-based create inside the batch accepts.
                repo.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // save results in database
                        repo.create(Arrays.asList(rkSpecies));
                        return null;
                    }
                });

            }
        } catch (SQLException ex) {
            // The earlier clear is not undone here, so a failure after the clear leaves the table
            // empty.
            EventBus.getDefault().post(
                    new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_SPECIES, DataUpdateService.Status.FAILURE));
            return;

        }

        EventBus.getDefault().post(
                new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_SPECIES, DataUpdateService.Status.SUCCESS));

    }
}
