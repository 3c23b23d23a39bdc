/*
 * Refreshes the stored truck parking layer from a downloaded Mega result, skipping the rewrite
 * when the result is not newer than the last one applied. The timestamp of an applied result is
 * kept in a LayerUpdateHistory row whose layerName is TruckParking, and the first such row is
 * compared with the result's timestamp. The TruckParking table is cleared and refilled when the
 * timestamp is newer, when the row has no timestamp, when no row exists, or when the result has no
 * timestamp. New rows and the history are written in the same batch call, and each exit first
 * posts one UPDATE_TRUCKPARKING event with SUCCESS or FAILURE.
 */
package info.lormedex.mobile.android.net;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.model.LayerUpdateHistory;
import info.lormedex.mobile.android.model.Mega;
import info.lormedex.mobile.android.model.TruckParking;
import info.lormedex.mobile.android.repository.LayerUpdateHistoryRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.TruckParkingRepo;
import info.lormedex.mobile.android.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class MegaServiceTruckParkingQueryCallback implements MegaServiceHelper.Callback<Mega> {

    /**
     * Value written to and looked up in the layerName column of the history table, tying the
     * history row to this layer.
     */
    private static final String LAYER_NAME = "TruckParking";

    private final static String TAG = MegaServiceTruckParkingQueryCallback.class.getSimpleName();

    @Override
    public void handle(final Context context, final Mega result, final Exception e) {
        if (result == null) {
            EventBus.getDefault().post(
                    new MegaServiceHelper.OnActionEvent(
                            DataUpdateService.Action.UPDATE_TRUCKPARKING,
                            DataUpdateService.Status.FAILURE));
            return;
        }

        final Collection<TruckParking> truckParkings = result.getTruckParking();
        final DateTime ts = result.getTs();

        try {
            ConnectionSource cs = DatabaseHelper.getInstance(context).getConnectionSource();
            final LayerUpdateHistoryRepo historyRepo = RepoManager.getInstance().getRepo(context, LayerUpdateHistoryRepo.class);

            // Check to see if need to do callback
            LayerUpdateHistory currentHistory = null;
            // Without a result timestamp the freshness check is skipped and the layer is always
            // replaced.
            if (result.getTs() != null) {
                // A failed history lookup is only logged. In that case currentHistory stays null,
                // so the update proceeds and a new history row is created.
                try {
                    List<LayerUpdateHistory> histories = historyRepo.queryForEq("layerName", LAYER_NAME);
                    if (histories != null && histories.size() > 0) {
                        currentHistory = histories.get(0);
                        // Example: with 10:00 stored, a result of 10:05 is after it, so the layer
                        // is replaced. A result of 10:00 or 09:55 is not after it, so SUCCESS is
                        // posted and the method returns without changing any table.
                        if (currentHistory.getTs() == null || ts.isAfter(currentHistory.getTs())) {
                            // there is new information
                        } else {
                            Log.d(TAG, "No changes in " + LAYER_NAME + " layer");
                            EventBus.getDefault().post(
                                    new MegaServiceHelper.OnActionEvent(
                                            DataUpdateService.Action.UPDATE_TRUCKPARKING,
                                            DataUpdateService.Status.SUCCESS));

                            return;
                        }
                    }
                } catch (SQLException ex) {
                    // don't care if we had a database problem
                    Log.e(TAG, "error", ex);
                }
            }

            // Final copy so the anonymous Callable can capture it.
            final LayerUpdateHistory layerUpdateHistory = currentHistory;
            TableUtils.clearTable(cs, TruckParking.class);

            // With a null collection the table is left empty and the history is not touched, so a
            // later result with the same timestamp is still applied.
            if (truckParkings != null) {
                final TruckParkingRepo repo = RepoManager.getInstance().getRepo(context, TruckParkingRepo.class);
                repo.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        repo.create(truckParkings);

                        // Because the history is updated in the same batch as the inserts, its
                        // timestamp is stored only after the new rows are created. A null result
                        // timestamp is stored as null, which forces the next update.
                        if (layerUpdateHistory != null) {
                            layerUpdateHistory.setTs(ts);
                            historyRepo.update(layerUpdateHistory);
                        } else {
                            LayerUpdateHistory history = new LayerUpdateHistory();
                            history.setLayerName(LAYER_NAME);
                            history.setTs(ts);
                            historyRepo.create(history);
                        }

                        return null;
                    }
                });
            }

        } catch (SQLException ex) {
            EventBus.getDefault().post(
                    new MegaServiceHelper.OnActionEvent(
                            DataUpdateService.Action.UPDATE_TRUCKPARKING,
                            DataUpdateService.Status.FAILURE));
            return;
        }

        EventBus.getDefault().post(
                new MegaServiceHelper.OnActionEvent(
                        DataUpdateService.Action.UPDATE_TRUCKPARKING,
                        DataUpdateService.Status.SUCCESS));
    }
}
