/*
 * Replaces the stored webcams with those in a downloaded Mega result and announces the outcome as
 * an UPDATE_WEBCAMS event on the default EventBus. A null result posts FAILURE and leaves the
 * database untouched. Otherwise the Webcam and WebcamImage tables are both emptied, the result's
 * webcams are inserted in one batch call, and SUCCESS follows unless an SQLException is thrown.
 * The Exception parameter is not read.
 */
package info.lormedex.mobile.android.net;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.model.Mega;
import info.lormedex.mobile.android.model.Webcam;
import info.lormedex.mobile.android.model.WebcamImage;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.WebcamRepo;
import info.lormedex.mobile.android.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public class MegaServiceWebcamsQueryCallback implements MegaServiceHelper.Callback<Mega> {

    private final static String TAG = MegaServiceWebcamsQueryCallback.class.getSimpleName();

    @Override
    public void handle(final Context context, final Mega result, final Exception e) {
        if (result == null) {
            EventBus.getDefault().post(
                    new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_WEBCAMS, DataUpdateService.Status.FAILURE));
            return;
        }

        final Collection<Webcam> webcams = result.getWebcams();
        try {
            ConnectionSource cs = DatabaseHelper.getInstance(context).getConnectionSource();
            TableUtils.clearTable(cs, Webcam.class);
            // WebcamImage rows are cleared together with the webcams. The clearing happens outside
            // the batch, so a failed insert leaves both tables empty.
            TableUtils.clearTable(cs, WebcamImage.class);

            // A null webcam collection leaves both tables empty and still ends in SUCCESS.
            if (webcams != null) {
                final WebcamRepo repo = RepoManager.getInstance().getRepo(context, WebcamRepo.class);
                repo.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        repo.create(webcams);
                        return null;
                    }
                });

            }
        } catch (SQLException ex) {
            // Any SQLException from clearing or inserting ends here, so SUCCESS is not posted in
            // the same call.
            EventBus.getDefault().post(
                    new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_WEBCAMS, DataUpdateService.Status.FAILURE));
            return;

        }
        EventBus.getDefault().post(
                new MegaServiceHelper.OnActionEvent(DataUpdateService.Action.UPDATE_WEBCAMS, DataUpdateService.Status.SUCCESS));

    }
}
