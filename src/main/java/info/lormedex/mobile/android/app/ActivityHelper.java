/*
 * Static helpers that each build an explicit Intent for one activity or service class and hand it
 * to the caller's Context. The one exception is the job-openings link, which opens a
 * string-resource URL through ACTION_VIEW.
 */
package info.lormedex.mobile.android.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import info.lormedex.mobile.android.R;

/**
 * Starts the app's screens and services. No extras are passed to any of them.
 */
public final class ActivityHelper {
    /**
     * The private constructor keeps the class from being instantiated, since it has only static
     * methods.
     */
    private ActivityHelper() {

    }

    static public void startMapActivity(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so callers should pass an Activity; starting from
        // another kind of context can be refused by Android.
        context.startActivity(new Intent(context, MapActivity.class));
    }

    static public void startMyLocationActivity(Context context) {
        context.startActivity(new Intent(context, MyLocationActivity.class));
    }

    static public void startSettingsActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    static public void startHandsFreeActivity(Context context) {
        context.startActivity(new Intent(context, HandsFreeActivity.class));
    }

    static public void startSubmitImageActivity(Context context) {
        context.startActivity(new Intent(context, SubmitImageActivity.class));
    }

    static public void startWydotAuthorizedTravelActivity(Context context) {
        context.startActivity(new Intent(context, WydotAuthorizedTravelActivity.class));
    }

    static public void startRoadKillActivity(Context context) {
        // The roadkill entry opens RkReportActivity, which begins on its start screen.
        context.startActivity(new Intent(context, RkReportActivity.class));
    }

    /**
     * Opens the job-openings page in whatever app handles web addresses.
     */
    static public void startWorkForWydotUrl(Context context) {
        // If no installed app handles the address, startActivity throws ActivityNotFoundException.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.url_work_for_wydot)));
        context.startActivity(intent);
    }

    /**
     * HandsFreeLocationService calls startForeground itself from Android O on, so it is started
     * as a foreground service there.
     */
    static public void startHandsFreeLocationService(Context context) {
        final Intent intent = new Intent(context, HandsFreeLocationService.class);
        // From O on, a plain startService while the app is in the background throws
        // IllegalStateException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    static public void stopHandsFreeLocationService(Context context) {
        // Stopping a service that is not running does nothing and just returns false.
        context.stopService(new Intent(context, HandsFreeLocationService.class));
    }

    static public void stopHandsFreeSpeechService(Context context) {
        context.stopService(new Intent(context, HandsFreeSpeechService.class));
    }
}
