/*
 * Base activity that passes each lifecycle, menu, back-key, configuration and saved-state callback
 * to the presenter it gets from getPresented().getPresenter(). Subclasses supply getPresented, and
 * it must resolve to a view or object with a presenter from onPostCreate onward. While the
 * activity is resumed, a NetworkChangeReceiver listens for connectivity broadcasts; it is
 * registered in onResume and unregistered in onPause. The permission helpers pick an array by SDK
 * level and request only the entries not yet granted. The shared isRequestingPermissions flag is
 * set when a request goes out and cleared when any result comes back.
 */
package info.lormedex.mobile.android.app;

import android.Manifest;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract because getPresented from Presenting is left to subclasses, and every forwarded
 * callback calls it.
 */
@SuppressWarnings("Convert2Diamond")
public abstract class BasePresentingActivity extends Activity implements Presenting {

    public static final int PERMISSONS_BACKGROUN_REQUEST = 111;
    public static final int PERMISSONS_LOCATION_REQUEST = 222;

    /**
     * Request code passed with every permission request from requestPermissions(String[]);
     * onRequestPermissionsResult does not compare against it.
     */
    public static final int PERMISSONS_REQUEST = 1056;

    /**
     * Static, so it is shared by every instance of this class and its subclasses. It stays true
     * from the moment a request is sent until any permission result arrives, whatever its request
     * code.
     */
    public static boolean isRequestingPermissions;
    /**
     * Required permissions below Android 10, API 29
     */
    protected static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Required permissions for Android 10.0, API 29
     */
    protected static final String[] PERMISSIONS10 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_MEDIA_LOCATION,
    };

    /**
     * Required permissions for API 30 to 32
     */
    protected static final String[] PERMISSIONS11 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_MEDIA_LOCATION,
    };

    /**
     * Required permissions for Android 13.0, API 33 and above
     */
    protected static final String[] PERMISSIONS13 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_MEDIA_LOCATION,
    };

    /**
     * Location permissions below Android 10, API 29
     */
    protected static final String[] LOC_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Location permissions for Android 10.0, API 29
     */
    protected static final String[] LOC_PERMISSIONS10 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Location permissions for API 30 and above
     */
    protected static final String[] LOC_PERMISSIONS11 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Holds the receiver from onResume until onPause unregisters it. It is null before the first
     * onResume.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * Returns the shared static array itself, so a caller that writes into it changes it for every
     * later caller. For example, SDK 29 (Q) gives PERMISSIONS10, SDK 31 gives PERMISSIONS11, and
     * SDK 33 (TIRAMISU) or higher gives PERMISSIONS13.
     */
    public String[] getRequiredPermission() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return PERMISSIONS;
        else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
            return PERMISSIONS10;
        else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU)
            return PERMISSIONS11;
        else
            return PERMISSIONS13;
    }

    /**
     * Uses the same SDK split as getRequiredPermission, without a separate case for API 33. SDK 28
     * gives LOC_PERMISSIONS, 29 gives LOC_PERMISSIONS10, and 30 or higher gives LOC_PERMISSIONS11.
     */
    public String[] getOnlyLocationPermission() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return LOC_PERMISSIONS;
        else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
            return LOC_PERMISSIONS10;
        else
            return LOC_PERMISSIONS11;
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The presenter's create hook runs here and not in onCreate, because onPostCreate comes
        // after the subclass's onCreate has run setContentView. That view is where getPresented
        // looks up the presenter.
        getPresented().getPresenter().onActivityCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getPresented().getPresenter().onActivityRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPresented().getPresenter().onActivityStart();
    }

    @Override
    protected void onResume() {
        // A new receiver is created on every resume, so the instance unregistered in onPause is
        // always the one registered in the matching onResume.
        networkChangeReceiver = new NetworkChangeReceiver();
        // RECEIVER_EXPORTED only exists from API 33, so older devices use the overload without a
        // flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkChangeReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_EXPORTED);
        } else
            registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Unlike the other callbacks, registration happens before super; the presenter still hears
        // about the resume only after super has finished.
        super.onResume();

        getPresented().getPresenter().onActivityResume();
    }

    @Override
    protected void onPause() {
        // Unregistering before super keeps the registrations paired. Skipping this would leak the
        // receiver and stack up another registration on the next resume.
        unregisterReceiver(networkChangeReceiver);
        super.onPause();
        getPresented().getPresenter().onActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresented().getPresenter().onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresented().getPresenter().onActivityDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getPresented().getPresenter().onLowMemory();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getPresented().getPresenter().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        getPresented().getPresenter().onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is shown only if both return true. If the presenter returns false, super is
        // never called.
        return getPresented().getPresenter().onCreateOptionsMenu(menu) && super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return getPresented().getPresenter().onPrepareOptionsMenu(menu) && super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Super is consulted only if the presenter did not handle the item.
        return getPresented().getPresenter().onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true to consume the back press, which stops the default finish
        // behaviour.
        if (!getPresented().getPresenter().onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Request permissions, if not already granted.
     *
     * @param permissions To request
     */
    public void requestPermissions(String[] permissions) {
        // Below API 23 (M) there are no runtime permissions, so nothing is requested and the flag
        // stays as it was.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final List<String> needed = new ArrayList<>();
            for (String permission : permissions) {
                if (!MainApplication.hasPermission(BasePresentingActivity.this, permission)) {
                    needed.add(permission);
                }
            }
            // When everything is already granted, no dialog is shown and isRequestingPermissions
            // is not touched. For example, given {FINE, COARSE, INTERNET} with INTERNET granted,
            // {FINE, COARSE} is requested.
            if (needed.size() > 0) {
                isRequestingPermissions = true;
                String[] neededArray = new String[needed.size()];
                needed.toArray(neededArray);
                // This calls the platform's two-argument requestPermissions(String[], int), not
                // this method again; the result comes back in onRequestPermissionsResult.
                requestPermissions(neededArray, PERMISSONS_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Subclasses that override this must call super, or the shared flag stays true after the
        // dialog closes.
        isRequestingPermissions = false;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
