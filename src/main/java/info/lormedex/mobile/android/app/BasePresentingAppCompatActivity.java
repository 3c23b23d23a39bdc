/*
 * Same presenter-forwarding base as the plain activity version, built on AppCompatActivity. Each
 * lifecycle, menu, back-key, configuration and saved-state callback is passed to
 * getPresented().getPresenter(). A NetworkChangeReceiver is registered in onResume and
 * unregistered in onPause. Missing permissions can be requested from one fixed list, with a static
 * flag marking a request in progress.
 */
package info.lormedex.mobile.android.app;

import android.Manifest;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("Convert2Diamond")
public abstract class BasePresentingAppCompatActivity extends AppCompatActivity implements Presenting {

    /**
     * Request code sent with every request from requestPermissions(String[]); the result handler
     * ignores it.
     */
    public static final int PERMISSONS_REQUEST = 1056;
    /**
     * Static and separate from the field of the same name in BasePresentingActivity; it is true
     * only between a request from this class and the next permission result.
     */
    public static boolean isRequestingPermissions;
    /**
     * A single list used at every SDK level; this class has no version-specific selection.
     */
    protected static final String[] PERMISSIONS = {       // Required permissions
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Created anew in each onResume and unregistered in the matching onPause.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate, so views set there can already be found through
        // getPresented.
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
        networkChangeReceiver = new NetworkChangeReceiver();
        // RECEIVER_EXPORTED exists only from API 33; older devices use the two-argument
        // registerReceiver.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkChangeReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_EXPORTED);
        } else
            registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onResume();

        getPresented().getPresenter().onActivityResume();

    }

    @Override
    protected void onPause() {
        // Must pair with the registration in onResume; a second pause without a resume in between
        // would try to unregister a receiver that is already gone.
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
        // Both the presenter and super must return true for the menu to appear; a false from the
        // presenter skips super.
        return getPresented().getPresenter().onCreateOptionsMenu(menu) && super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return getPresented().getPresenter().onPrepareOptionsMenu(menu) && super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Falls through to super only when the presenter reports the item unhandled.
        return getPresented().getPresenter().onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A presenter result of true consumes the back press.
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
        // Runtime permission checks start at API 23; earlier levels skip the whole request.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final List<String> needed = new ArrayList<>();
            for (String permission : permissions) {
                if (!MainApplication.hasPermission(BasePresentingAppCompatActivity.this, permission)) {
                    needed.add(permission);
                }
            }
            // With nothing missing, no dialog appears and the flag keeps its previous value.
            if (needed.size() > 0) {
                isRequestingPermissions = true;
                String[] neededArray = new String[needed.size()];
                needed.toArray(neededArray);
                // Resolves to the framework's requestPermissions(String[], int) overload, not a
                // recursive call.
                requestPermissions(neededArray, PERMISSONS_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cleared for any request code; overriding subclasses need to call super to keep it
        // accurate.
        isRequestingPermissions = false;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
