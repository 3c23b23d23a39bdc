package info.lormedex.mobile.android.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import info.lormedex.mobile.android.util.LocationHelper;

/**
 * Broadcasts the current best location, along with the previous location for reference.
 *
 */
public class BroadcastLocationService extends BaseLocationServicesService implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String ACTION_BROADCAST_CURRENT_BEST_LOCATION = "BROADCAST_CURRENT_BEST_LOCATION";

	public static final String EXTRA_LOCATION = "location";
	public static final String EXTRA_PREVIOUS_LOCATION = "previousLocation";

	private static final String TAG = BroadcastLocationService.class.getSimpleName();

	/**
	 * Set only when a fix passes LocationHelper.isBetterLocation, and null until then.
	 */
	private Location currentBestLocation;
	/**
	 * The best fix that was replaced, so it is still null after the first accepted fix.
	 */
	private Location previousBestLocation;

	public Location getCurrentBestLocation() {
		return currentBestLocation;
	}

	private void setCurrentBestLocation(final Location currentBestLocation) {
		this.currentBestLocation = currentBestLocation;
	}

	public Location getPreviousBestLocation() {
		return previousBestLocation;
	}

	private void setPreviousBestLocation(final Location previousBestLocation) {
		this.previousBestLocation = previousBestLocation;
	}

	/**
	 * Register for SharedPreference change events
	 */
	private void registerOnSharedPreferenceChangeListener() {
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Unregister for SharedPreference change events
	 */
	private void unregisterOnSharedPreferenceChangeListener() {
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Set mock mode initially to appropriate default
	 */
	private void setInitialMockMode() {
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		final boolean mockModeEnabled = sharedPreferences.getBoolean("location_allow_mock", false);
		setMockMode(mockModeEnabled);
	}

	/**
	 * Broadcast current best location
	 */
	private void broadcastCurrentBestLocation() {
		final Intent intent = getBroadcastIntent();
		// Restricting the intent to this package keeps the broadcast from reaching other apps.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	/**
	 * Get the broadcast intent for the current best location
	 *
	 * @return Intent
	 */
	protected Intent getBroadcastIntent() {
		final Intent intent = new Intent(ACTION_BROADCAST_CURRENT_BEST_LOCATION);
		intent.putExtra(EXTRA_LOCATION, getCurrentBestLocation());
		// This extra is null on the first broadcast, because no earlier best fix exists yet.
		intent.putExtra(EXTRA_PREVIOUS_LOCATION, getPreviousBestLocation());
		return intent;
	}

	/**
	 * Do something with new best location
	 */
	protected void onCurrentBestLocationChanged() {
		broadcastCurrentBestLocation();
	}

	/**
	 * Handle mock mode being changed
	 *
	 * @param mockMode Mock mode enabled
	 */
	@Override
	protected PendingResult<Status> setMockMode(final boolean mockMode) {

		// Log change in mode
		Log.i(TAG, "Mock mode " + (mockMode ? "enabled" : "disabled"));

		return super.setMockMode(mockMode);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerOnSharedPreferenceChangeListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterOnSharedPreferenceChangeListener();
	}

	/**
	 * Handle API client connection
	 */
	@Override
	public void onConnected(final Bundle connectionHint) {
		super.onConnected(connectionHint);
		Log.i(TAG, "Google API Client connected");
		// Mock mode is read from preferences on every connection. Later changes arrive through
		// onSharedPreferenceChanged.
		setInitialMockMode();
	}

	/**
	 * Handle API client suspension
	 */
	@Override
	public void onConnectionSuspended(final int cause) {
		Log.w(TAG, "Google API Client suspended");
		switch (cause) {
			case CAUSE_NETWORK_LOST: {
				Log.w(TAG, "Network lost");
				break;
			}

			case CAUSE_SERVICE_DISCONNECTED: {
				Log.w(TAG, "Service disconnected");
				break;
			}
		}
	}

	/**
	 * Handle new location found
	 */
	@Override
	public void onLocationChanged(final Location location) {
		final Location oldLocation = getCurrentBestLocation();
		// A rejected fix changes neither stored location and sends no broadcast.
		if (LocationHelper.isBetterLocation(location, oldLocation)) {
			// Reset heading if speed is unknown or too low
			if (!location.hasSpeed() || location.getSpeed() < LocationHelper.BEARING_MIN_SPEED) {
				location.setBearing(0.0f);
			} else if (oldLocation != null) {
				// Heading is computed from the previous best fix to this one. With no previous
				// fix, the fix keeps whatever bearing it came with.
				location.setBearing(LocationHelper.computePositiveHeading(oldLocation, location));
			}
			setCurrentBestLocation(location);
			// Stored after the current fix, so listeners always see the pair as they were at the
			// same moment.
			setPreviousBestLocation(oldLocation);
			onCurrentBestLocationChanged();
		}
	}

	/**
	 * Handle changes in shared preferences
	 */
	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
		if ("location_allow_mock".equals(key)) {
			// An absent key reads as false, which disables mock mode.
			setMockMode(sharedPreferences.getBoolean(key, false));
		} else if ("mock_location_latitude".equals(key) ||
				"mock_location_longitude".equals(key) ||
				"mock_location_altitude".equals(key) ||
				"mock_location_speed".equals(key) || "mock_location_bearing".equals(key)) {
			// A change to any one of the five keys rebuilds the whole mock location. Missing keys
			// read as "0", while an empty or non-numeric value keeps the last mock location.
			try {
				setMockLocation(LocationHelper.createMockLocation(
						Double.valueOf(sharedPreferences.getString("mock_location_latitude", "0")),
						Double.valueOf(sharedPreferences.getString("mock_location_longitude", "0")),
						Double.valueOf(sharedPreferences.getString("mock_location_altitude", "0")),
						Float.valueOf(sharedPreferences.getString("mock_location_speed", "0")),
						Float.valueOf(sharedPreferences.getString("mock_location_bearing", "0"))));
			} catch (final NumberFormatException e) {
				Log.w(TAG, "Mock location not changed: " + e.getMessage());
			}
		}
	}
}
