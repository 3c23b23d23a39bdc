/*
 * Static pass-through wrappers around Android platform calls: notification builders and channels,
 * runtime permission requests, the permission rationale check, and broadcast receiver registration
 * with an export flag. Each method calls the matching framework method with its arguments
 * unchanged and returns the framework's result. The @TargetApi markers tell lint which API level a
 * call needs. Callers still guard by version themselves, as MainActivity does with
 * Build.VERSION.SDK_INT before it asks for the rationale.
 */
package info.lormedex.mobile.android.app;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class ApiModelHelper {
    /**
     * Private and empty because every member is static, so the class is never instantiated.
     */
    private ApiModelHelper() {

    }

    static public Notification.Builder createNotificationBuilder(Context context, String channelId ) {
        return new Notification.Builder(context, channelId);
    }

    @TargetApi(Build.VERSION_CODES.O)
    static public NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
       // The channel only takes effect once it is registered with the NotificationManager;
       // builders created by createNotificationBuilder refer to it through the same id string.
       return new NotificationChannel(id, name, importance);
    }

    @TargetApi(Build.VERSION_CODES.O)
    static public void requestPermissions(MainActivity mainActivity, String[] permissions, int requestCode){
        mainActivity.requestPermissions(permissions, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.O)
    static public boolean shouldShowRationale(MainActivity mainActivity, String permission) {
        return mainActivity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * The int goes straight through as the flags argument of Context.registerReceiver, so it takes
     * values such as Context.RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED. The returned Intent is
     * the latest sticky broadcast matching the filter, or null if there is none.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    public static Intent registerReceiver(final BasePresentingActivity activity, final BroadcastReceiver receiver, final IntentFilter filter, int exported) {
        return activity.registerReceiver(receiver, filter, exported);
    }

    static public void requestPermissions(BasePresentingActivity basePresentingActivity, String[] permissions, int requestCode){
        basePresentingActivity.requestPermissions(permissions, requestCode);
    }

    static public void requestPermissions(BasePresentingAppCompatActivity basePresentingActivity, String[] permissions, int requestCode){
        basePresentingActivity.requestPermissions(permissions, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    public static Intent registerReceiver(final BasePresentingAppCompatActivity activity, final BroadcastReceiver receiver, final IntentFilter filter, int exported) {
        return activity.registerReceiver(receiver, filter, exported);
    }
}
