package info.lormedex.mobile.android.plowops

import android.content.Context

import info.lormedex.mobile.android.app.NetworkUtil

/**
 * Tells PlowOpsAPIClient whether a network is connected, so it can ask for cached data offline.
 */
class ConnectivityReceiver {
    fun isConnected(context: Context): Boolean {
        // Status 0 means no connected network.
        return NetworkUtil.getConnectivityStatus(context) != 0
    }
}
