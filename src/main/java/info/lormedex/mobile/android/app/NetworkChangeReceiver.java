/*
 * Tracks connectivity through the shared DataUpdateService.connected flag. When the device moves
 * from offline to online after the first database initialization, it triggers one report update.
 */
package info.lormedex.mobile.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

public class NetworkChangeReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(final Context context, final Intent intent) {
    final int status = NetworkUtil.getConnectivityStatus(context);
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
      // A status of 0 is treated as offline. Any other value counts as online.
      if (status == 0) {
      DataUpdateService.connected = false;
      } else {
        Log.d("NetworkChangeReceiver", "firstDatabaseInitialized Network Change Connected:"+DataUpdateService.firstDatabaseInitialized);
        // Before initialization the flag is never set to true, so the first connection after
        // InitializedEvent still triggers an update.
        if(DataUpdateService.firstDatabaseInitialized && !DataUpdateService.connected){//first connected
          DataUpdateService.connected = true;
            DataUpdateService.triggerAction(context, DataUpdateService.Action.UPDATE_REPORT);
        }
      }
    }
  }
}
