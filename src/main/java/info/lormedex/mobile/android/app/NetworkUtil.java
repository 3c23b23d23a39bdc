package info.lormedex.mobile.android.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used by NetworkChangeReceiver.
 */
public class NetworkUtil {
    private static final int TYPE_NOT_CONNECTED = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;

    /**
     * Returns a status code: TYPE_NOT_CONNECTED (0) when no network is connected, TYPE_WIFI for
     * a Wi-Fi network, and TYPE_MOBILE for any other connected network.
     */
    public static int getConnectivityStatus(final Context context) {
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            final NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
            // Only an active network in the CONNECTED state counts, as in SubmitImageHelper.
            if (activeInfo != null && activeInfo.getState() == NetworkInfo.State.CONNECTED) {
                return activeInfo.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
            }
        }
        return TYPE_NOT_CONNECTED;
    }
}
