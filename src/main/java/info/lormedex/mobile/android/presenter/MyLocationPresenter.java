/*
 * Backs the my-location screen: it shows an HTML message, shares the milepost, road and
 * coordinates through the SMS app, and binds to BroadcastLocationService while the view is
 * attached. Binding waits for the fine-location permission. If the permission is missing,
 * checkLocationPermission asks the activity to request it, and handlePermissionResult then either
 * binds or closes the activity. One ServiceConnection is created lazily and reused for every bind
 * and unbind.
 */
package info.lormedex.mobile.android.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.BasePresentingActivity;
import info.lormedex.mobile.android.app.BroadcastLocationService;
import info.lormedex.mobile.android.app.MyLocationActivity;
import info.lormedex.mobile.android.app.SimpleBinder;
import info.lormedex.mobile.android.util.SupportHelper;
import info.lormedex.mobile.android.view.MyLocationContentView;

/**
 * This is a presenter for {@link MyLocationActivity}
 */
public class MyLocationPresenter extends BaseLocationPresenter {
  /**
   * Log tag
   */
  private static final String TAG = "MyLocationPresenter";

  /**
   * View used by this presenter
   */
  private final MyLocationContentView view;
  /**
   * The location service to track current location
   */
  private BroadcastLocationService locationService;
  /**
   * The {@link ServiceConnection} used to bind {@link #locationService}
   */
  private ServiceConnection locationServiceConnection;

  /**
   * @see #view
   */
  public MyLocationContentView getView() {
    return view;
  }

  /**
   * @see #locationServiceConnection
   */
  public ServiceConnection getLocationServiceConnection() {
    return locationServiceConnection;
  }

  /**
   * @see #locationServiceConnection
   */
  public void setLocationServiceConnection(final ServiceConnection serviceConnection) {
    locationServiceConnection = serviceConnection;
  }

  /**
   * @see #locationService
   */
  public BroadcastLocationService getLocationService() {
    return locationService;
  }

  /**
   * @see #locationService
   */
  public void setLocationService(final BroadcastLocationService locationService) {
    this.locationService = locationService;
  }

  /**
   * Passes the view's context and the view itself to the base location presenter.
   */
  public MyLocationPresenter(MyLocationContentView view) {
    super(view.getContext(), view);
    this.view = view;
  }

  public void onClickShareMyLocationButton(View view) {
    // The SMS text uses the current contents of the milepost, road, latitude and longitude fields,
    // in that order.
    String smsBody = getContext().getString(R.string.message_my_location_sms_body,
        getView().getMilepostText().getText(), getView().getRoadText().getText(), getView().getLatitudeText().getText(),
        getView().getLongitudeText().getText());

    // An ACTION_VIEW intent on an empty "sms:" URI with an sms_body extra opens a messaging app
    // with the body filled in and no recipient.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("sms:"));
    intent.putExtra("sms_body", smsBody);
    getContext().startActivity(intent);
  }

  /**
   * The connection is created only once. On connect, the binder must be a SimpleBinder whose
   * service is a BroadcastLocationService; on disconnect, the reference is cleared.
   */
  private void bindLocationService() {
    if (null == getLocationServiceConnection()) {
      setLocationServiceConnection(new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder binder) {
          SimpleBinder simpleBinder = (SimpleBinder) binder;
          setLocationService((BroadcastLocationService) simpleBinder.getService());
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
          setLocationService(null);
        }
      });
    }
    Intent intent = new Intent(getContext(), BroadcastLocationService.class);
    getContext().bindService(intent, getLocationServiceConnection(), Context.BIND_AUTO_CREATE);
  }

  /**
   * Unbinding is attempted only once a connection object has been created.
   */
  private void unbindLocationService() {
    if (null != getLocationServiceConnection()) {
      getContext().unbindService(getLocationServiceConnection());
    }
  }

  @Override
  public void onViewInflated() {
    super.onViewInflated();

    Spanned messageHtml = SupportHelper.fromHtml(getContext().getString(R.string.message_my_location));
    getView().getMessageText().setText(messageHtml);
  }

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    // The bind happens here only if permission is already held; otherwise it waits for
    // handlePermissionResult.
    if (checkLocationPermission()) {
      bindLocationService();
    }
  }

  @Override
  public void onViewDetached() {
    super.onViewDetached();
    unbindLocationService();
  }

  private static final String[] PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION };

  /**
   * Before API level M, runtime permissions do not exist, so this returns true. Otherwise, if the
   * permission is missing, it starts a request through MyLocationActivity and returns false.
   */
  private boolean checkLocationPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      ((MyLocationActivity) getContext()).requestPermissions(PERMISSIONS);
      return false;
    }
    return true;
  }

  /**
   * Only the PERMISSONS_REQUEST code is handled, and only the first grant result is checked. On a
   * grant, the permission is checked again before binding. A denial with a non-empty permissions
   * array shows a toast and finishes the activity; empty arrays do nothing.
   */
  public void handlePermissionResult(int requestCode, String permissions[], int[] grantResults) {
    if (requestCode == BasePresentingActivity.PERMISSONS_REQUEST) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Permission Granted
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
          bindLocationService();
        }
      } else if (permissions.length > 0) { // Permission Denied
        Toast.makeText(getContext(), "Missing precise location permission!!!", Toast.LENGTH_SHORT).show(); // TODO: localise
        ((Activity) getContext()).finish();
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    MenuInflater menuInflater = new MenuInflater(getContext());
    menuInflater.inflate(R.menu.menu_my_location, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem menuItem) {
    // The share action reuses the share button's handler; any other item is passed to the base
    // class.
    switch (menuItem.getItemId()) {
    case R.id.action_share:
      onClickShareMyLocationButton(null);
      break;

    default:
      return super.onOptionsItemSelected(menuItem);
    }
    return true;
  }
}
