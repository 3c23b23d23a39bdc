/*
 * Runs hands-free mode as a foreground location service. Each new best location is matched to the
 * nearest milepost, and its direction of travel is computed from the bearing. Condition, incident
 * and, if enabled, construction reports for that milepost are then handed to TaskManager to be
 * spoken. A timer polls plow operations every five seconds through PlowOpsHelper, which answers
 * through onPlowOpsResult or onPlowOpsResultException. The time of the last answer is kept in
 * shared preferences (and reset whenever the timer is cancelled), so a spoken no-data notice comes
 * at most once per twelve minutes. A call-state listener pauses both paths during calls, and start
 * and stop are announced on EventBus.
 */
package info.lormedex.mobile.android.app;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.async.SpeakConditionsTask;
import info.lormedex.mobile.android.async.SpeakConstructionTask;
import info.lormedex.mobile.android.async.SpeakIncidentsTask;
import info.lormedex.mobile.android.async.SpeakNoDataPlowOpsTask;
import info.lormedex.mobile.android.async.SpeakPlowOpsTask;
import info.lormedex.mobile.android.async.TaskManager;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.plowops.PlowOpsAPIService;
import info.lormedex.mobile.android.plowops.PlowOpsHelper;
import info.lormedex.mobile.android.plowops.ResultPlowOpsListener;
import info.lormedex.mobile.android.plowops.model.VehicleModel;
import info.lormedex.mobile.android.resource.LocalizedDirection;
import info.lormedex.mobile.android.util.LocationHelper;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class HandsFreeLocationService
        extends BroadcastLocationService
        implements ResultPlowOpsListener {
    private static final String TAG = "HandsFreeLocation";
    /**
     * Used for startForeground and, below Android 8.0, for notify and cancel, so one notification
     * is always replaced or removed.
     */
    private static final int ONGOING_NOTIFICATION_ID = 0x201;
    /**
     * Request code of the back-stack PendingIntent; with FLAG_UPDATE_CURRENT, repeated calls reuse
     * one PendingIntent and refresh its extras.
     */
    private static final int NOTIFICATION_REQUEST_CODE = 0x202;
    private PhoneStateListener phoneStateListener;
    /**
     * Written by the call-state listener and read by checkPlowOps on the timer thread and by
     * onCurrentBestLocationChanged; true while a call is ringing or active.
     */
    private boolean telephonyInUse;
    /**
     * Null until the first createTimerCheckPlowOps call; a cancelled Timer cannot be restarted, so
     * a fresh one is made each time.
     */
    private Timer timerCheckPlowOps = null;
    /**
     * Created in onCreate only when the phone-state permission is held, and passed to
     * PlowOpsHelper on each poll.
     */
    private PlowOpsAPIService apiService;

    /**
     * Twelve minutes in milliseconds: 60 × 1000 × 12 = 720000.
     */
    private static final long NO_DATA_FROM_PLOWOPS_LIMIT = 60L * 1000L * 12L;

    public PhoneStateListener getPhoneStateListener() {
        return phoneStateListener;
    }

    public void setPhoneStateListener(PhoneStateListener phoneStateListener) {
        this.phoneStateListener = phoneStateListener;
    }

    public boolean isTelephonyInUse() {
        return telephonyInUse;
    }

    public void setTelephonyInUse(boolean telephonyInUse) {
        this.telephonyInUse = telephonyInUse;
    }

    /**
     * Besides stopping future polls, stores now as the last data time, which restarts the no-data
     * window on every start and stop.
     */
    private void cancelTimerCheckPlowOps() {
        if (this.timerCheckPlowOps != null) {
            this.timerCheckPlowOps.cancel();
        }
        setLastTimeGetDataFromPlowOps(new Date().getTime());
    }

    /**
     * Cancels any earlier timer first so only one polling thread runs; TimerTask bodies run on the
     * Timer's own background thread, not the main thread.
     */
    private void createTimerCheckPlowOps() {
        cancelTimerCheckPlowOps();
        this.timerCheckPlowOps = new Timer("TimerCheckPlowOps");

        long delay = 5000L;
        long period = 5000L;

        // Fixed rate: the first poll comes 5 s after creation, then one every 5 s; late polls are
        // followed by quicker ones to keep the average rate.
        this.timerCheckPlowOps.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkPlowOps();
            }
        }, delay, period);
    }

    /**
     * Synchronized with the getter because the value is written from the timer thread, the
     * PlowOpsHelper callbacks and the lifecycle methods; apply() updates the in-memory value at
     * once and writes to disk later.
     */
    private synchronized void setLastTimeGetDataFromPlowOps(long lastTimeGetDataFromPlowOps) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit()
                .putLong(getString(R.string.preference_key_last_time_get_data_from_plowops), lastTimeGetDataFromPlowOps)
                .apply();
    }

    private synchronized long getLastTimeGetDataFromPlowOps() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With nothing stored yet the default is now, so a first failure counts as fresh data and
        // no notice is spoken.
        return preferences.getLong(getString(R.string.preference_key_last_time_get_data_from_plowops), new Date().getTime());
    }

    @Override
    public void onPlowOpsResult(List<VehicleModel> theNearestList, Location currentBestLocation, Milepost milepost) {
        // Any answer, even an empty list, counts as data and restarts the twelve-minute window.
        setLastTimeGetDataFromPlowOps(new Date().getTime());
        if (theNearestList.isEmpty()) {
            return;
        }
        // check and speak nearest vehicles
        TaskManager.getInstance().execute("SpeakPlowOpsTask", new SpeakPlowOpsTask(this, theNearestList, milepost), new Milepost[0]);
    }

    @Override
    public void onPlowOpsResultException(String message) {
        long lastTime = getLastTimeGetDataFromPlowOps();
        Log.d(TAG, "onPlowOpsResultException: last time for data:" + new Date(lastTime));
        long currentTime = new Date().getTime();
        Log.d(TAG, "onPlowOpsResultException: current time:" + new Date(currentTime));

        // Example: last data at 10:00:00 and a failure at 10:12:01 gives currentTime − 720000 =
        // 10:00:01, later than lastTime, so the notice is spoken; a failure at 10:11:59 stays
        // silent.
        if (currentTime - NO_DATA_FROM_PLOWOPS_LIMIT > lastTime) {
            Log.d(TAG, "onPlowOpsResultException: time for data is reached limit - Speech");
            // Storing now before speaking makes the next notice wait at least another twelve
            // minutes while failures continue.
            setLastTimeGetDataFromPlowOps(currentTime);
            TaskManager.getInstance().execute("SpeakPlowOpsTask", new SpeakNoDataPlowOpsTask(this), new Milepost[0]);
        } else {
            Log.d(TAG, "onPlowOpsResultException: time for data is ok");
        }
    }

    /**
     * Runs on the timer thread every five seconds; does nothing during a call or before any
     * location is known.
     */
    private void checkPlowOps(){
        Milepost nearestMilepost = null;

        if (isTelephonyInUse()) {
            return;
        }

        Location location = getCurrentBestLocation();

        if (location != null) {
            // Stays null when no milepost is found; the poll still goes ahead with a null
            // milepost.
            nearestMilepost = LocationHelper.getNearestMilepost(this, location);
        }

        if (nearestMilepost != null) {
            Log.d(TAG, "Milepost:" + location.getBearing());
            // Stores the direction derived from the bearing, with LocationHelper.BEARING_MARGIN as
            // tolerance, on the milepost object that is passed on to PlowOpsHelper.
            LocalizedDirection computedDirection = LocationHelper.computeDirection(nearestMilepost, location.getBearing(), LocationHelper.BEARING_MARGIN);
            nearestMilepost.setComputedDirection(computedDirection);
            Log.d(TAG, "Milepost:" + nearestMilepost.getCommonName() + "(" + nearestMilepost.milepost + ") direction:" + nearestMilepost.getDirection() + " computed:" + computedDirection);
        }

        if (location == null) {
            return;
        }
        // This service is passed as the ResultPlowOpsListener, so the answer comes back through
        // onPlowOpsResult or onPlowOpsResultException.
        PlowOpsHelper.INSTANCE.getTheNearestList(apiService, getApplicationContext(), this, location, nearestMilepost);
    }

    /**
     * Builds the ongoing notification that reopens HandsFreeActivity with its parent activities as
     * back stack; from Android 8.0 it also registers the channel and leaves posting to
     * startForeground, while below 8.0 it posts the notification itself.
     */
    private Notification updateNotification() {
        Intent handsFreeIntent = new Intent(this, HandsFreeActivity.class);
        Notification notification;

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this)
                .addParentStack(HandsFreeActivity.class)
                .addNextIntent(handsFreeIntent);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and later require the mutability to be stated explicitly
            pendingIntent = stackBuilder.getPendingIntent(
                    NOTIFICATION_REQUEST_CODE,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );
        }
        else {
            pendingIntent = stackBuilder.getPendingIntent(
                    NOTIFICATION_REQUEST_CODE,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        // The same id serves the builder and the channel registered below.
        String channelId = getString(R.string.default_notification_channel_id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TODO: set channel parameters (sound, light, vibrations)
            Notification.Builder builder = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_menu_hands_free)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.title_activity_hands_free))
                    .setOngoing(true)
                    .setContentIntent(pendingIntent);
            notification = builder.build();
        }
        else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_menu_hands_free)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.title_activity_hands_free))
                    .setOngoing(true)
                    .setContentIntent(pendingIntent);
            notification = builder.build();
        }

        // Assigning replaces every flag the builder set with just the ongoing flag.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel whose id already exists does not make a second one, so
            // repeated starts keep a single channel.
            mNotificationManager.createNotificationChannel(new NotificationChannel(
                    channelId,
                    getString(R.string.hands_free_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            ));
        }
        else {
            // Below 8.0 there is no startForeground call, so the notification is posted here.
            mNotificationManager.notify(ONGOING_NOTIFICATION_ID, notification);
        }

        return notification;
    }

    /**
     * Used only below Android 8.0; on later versions stopForeground(true) removes the
     * notification.
     */
    private void cancelNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(ONGOING_NOTIFICATION_ID);
    }

    /**
     * Overrides the base class hook with super called first; unlike the timer path, reports are
     * spoken here only when a nearest milepost is found.
     */
    @Override
    protected void onCurrentBestLocationChanged() {
        super.onCurrentBestLocationChanged();

        Milepost nearestMilepost = null;

        if (isTelephonyInUse()) {
            return;
        }

        Location location = getCurrentBestLocation();

        if (location != null) {
            nearestMilepost = LocationHelper.getNearestMilepost(this, location);
        }

        if (nearestMilepost != null) {
            LocalizedDirection computedDirection = LocationHelper.computeDirection(nearestMilepost, location.getBearing(), LocationHelper.BEARING_MARGIN);
            nearestMilepost.setComputedDirection(computedDirection);

            // Each report type runs as its own named task with the milepost as argument.
            TaskManager.getInstance().execute("SpeakConditionsTask", new SpeakConditionsTask(HandsFreeLocationService.this), nearestMilepost);
            TaskManager.getInstance().execute("SpeakIncidentsTask", new SpeakIncidentsTask(HandsFreeLocationService.this), nearestMilepost);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The default comes from a string resource parsed by Boolean.valueOf, which yields
            // true only for "true" in any letter case.
            boolean speakConstructionOn = preferences.getBoolean(getString(R.string.preference_key_hands_free_construction), Boolean.valueOf(getString(R.string.preference_default_hands_free_construction)));

            if (speakConstructionOn) {
                TaskManager.getInstance().execute("SpeakConstructionTask", new SpeakConstructionTask(this), nearestMilepost);
            }
        }
    }

    /**
     * Apart from clearing the spoken sets, all setup depends on READ_PHONE_STATE: without it there
     * is no call listener, no foreground start here, no API service and no polling timer.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "HandsFreeLocationService - onCreate()");
        // Items are spoken once until the stored sets are cleared: a new start (or Replay) clears them.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .remove(getString(R.string.preference_key_spoken_conditions))
                .remove(getString(R.string.preference_key_spoken_incidents))
                .remove(getString(R.string.preference_key_spoken_construction)).apply();

        if (MainApplication.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            this.setPhoneStateListener(new PhoneStateListener() {
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    // Ringing and off-hook both count as in use; speech already playing is
                    // stopped, and new reports are skipped until the state returns to idle.
                    if (state != TelephonyManager.CALL_STATE_IDLE) {
                        setTelephonyInUse(true);
                        ActivityHelper.stopHandsFreeSpeechService(HandsFreeLocationService.this);
                    } else {
                        setTelephonyInUse(false);
                    }
                }
            });

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // Undone in onDestroy with LISTEN_NONE.
            telephonyManager.listen(getPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(ONGOING_NOTIFICATION_ID, updateNotification());
            }

            apiService = new PlowOpsAPIService(getApplicationContext());
            createTimerCheckPlowOps();
        }
    }

    /**
     * Runs on every start request, unlike onCreate, so the notification and the start event are
     * repeated for each one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "HandsFreeLocationService - onStartCommand()");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(ONGOING_NOTIFICATION_ID, updateNotification());
        }
        else {
            updateNotification();
        }

        // Posts an anonymous instance of the marker interface; by default EventBus also delivers
        // to subscribers of the interface type.
        EventBus.getDefault().post(new OnStartEvent() {});

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Undoes onCreate and onStartCommand: unregisters the call listener if one was set, removes
     * the notification, stops polling and posts the stop event.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getPhoneStateListener() != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(getPhoneStateListener(), PhoneStateListener.LISTEN_NONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        else {
            cancelNotification();
        }

        // Also stores now as the last data time.
        cancelTimerCheckPlowOps();

        EventBus.getDefault().post(new OnStopEvent() {});
    }

    /**
     * Marker types whose instances carry no data.
     */
    public interface OnStopEvent {
    }

    public interface OnStartEvent {
    }
}
