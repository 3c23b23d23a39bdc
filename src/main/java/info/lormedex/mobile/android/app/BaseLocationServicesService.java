package info.lormedex.mobile.android.app;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import info.lormedex.mobile.android.util.LocationHelper;

/**
 * A service that connects to the Google API client when created and, once connected, receives
 * location updates at the interval set in the preferences. Subclasses handle each fix in
 * onLocationChanged. Bound clients get the service itself through a SimpleBinder.
 */
public abstract class BaseLocationServicesService extends Service implements GoogleApiClient.ConnectionCallbacks, LocationListener {

	private static final String TAG = BaseLocationServicesService.class.getSimpleName();

	private GoogleApiClient googleApiClient;

	protected GoogleApiClient getGoogleApiClient() {
		return googleApiClient;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		googleApiClient = LocationHelper.connectClient(this, this);
		googleApiClient.connect();
	}

	@Override
	public void onDestroy() {
		// Updates can only be removed while connected. Disconnecting also drops them.
		if (googleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
		}
		googleApiClient.disconnect();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return new SimpleBinder(this);
	}

	/**
	 * Start receiving location updates. Callers bind the service only after location permission
	 * is granted.
	 */
	@Override
	public void onConnected(final Bundle connectionHint) {
		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, LocationHelper.createLocationRequest(this), this);
	}

	/**
	 * Turn mock mode on or off. Only possible while connected, and only when this app is the
	 * device's selected mock location app.
	 *
	 * @param mockMode Mock mode enabled
	 * @return The pending result, or null when the client is not connected or mock mode is refused
	 */
	protected PendingResult<Status> setMockMode(final boolean mockMode) {
		if (!googleApiClient.isConnected()) {
			// onConnected reads the preference again, so the mode is applied then.
			return null;
		}
		try {
			return LocationServices.FusedLocationApi.setMockMode(googleApiClient, mockMode);
		} catch (final SecurityException e) {
			Log.w(TAG, "Mock mode refused", e);
			return null;
		}
	}

	/**
	 * Push a mock location. It takes effect only while mock mode is enabled.
	 *
	 * @param location The mock location
	 * @return The pending result, or null when the client is not connected or mock locations are refused
	 */
	protected PendingResult<Status> setMockLocation(final Location location) {
		if (!googleApiClient.isConnected()) {
			return null;
		}
		try {
			return LocationServices.FusedLocationApi.setMockLocation(googleApiClient, location);
		} catch (final SecurityException e) {
			Log.w(TAG, "Mock location refused", e);
			return null;
		}
	}
}
