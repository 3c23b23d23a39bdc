package info.lormedex.mobile.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.model.LatLng;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.Section;
import info.lormedex.mobile.android.repository.MilepostRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.SectionRepo;
import info.lormedex.mobile.android.resource.LocalizedDirection;

import java.sql.SQLException;

/**
 * Static helpers for requesting and judging location fixes, remembering the last usable bearing,
 * and matching a position to the nearest milepost and its section.
 */
public class LocationHelper {

    /**
     * Request code to use when launching the resolution activity
     */
    public static final int REQUEST_CHECK_SETTINGS = 0x101;

    /**
     * Constants used in location determination.  Margins and deviations are to error.
     */
    public static final double BEARING_MARGIN = 8; // Degrees bearing margin of error
    public static final double BEARING_MIN_SPEED = 1.7881599934895833; // Minimum speed required to
    // determine bearing
    public static final double MILEPOST_RADIUS = 321.868798828125; // Search radius for the nearest milepost
    public static final double MILEPOST_RADIUS_NOT_PRECISION = 321.868798828125; // Search radius for the less precise lookup
    /**
     * 1000 * 60 * 2 = 120000 ms. In isBetterLocation, a fix more than this much newer always wins
     * and one more than this much older always loses, whatever its accuracy.
     */
    public static final int SIGNIFICANT_TIME_DELTA = 1000 * 60 * 2; // 2 minutes in milliseconds

    private static final String TAG = "LocationHelper";

    /**
     * Default bearing to use when bearing is 0
     */
    public static final float DEFAULT_LOCATION_BEARING       = 0;


    /**
     * Provider name given to fixes from createMockLocation. isSameProvider matches them only with
     * other "mock" fixes.
     */
    public static final String MOCK_PROVIDER = "mock";

    /**
     * Accuracy in meters given to every mock fix, so two mock fixes never differ in accuracy in
     * isBetterLocation.
     */
    public static final float MOCK_ACCURACY = 100;

    /**
     * Constructs a location request based off the stored preferences
     */
    public static LocationRequest createLocationRequest(final Context context) {
        // Both intervals are stored as strings of whole seconds and converted to milliseconds
        // here. A stored value that isn't a whole number makes parseLong throw
        // NumberFormatException before the range checks run.
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);


        long requestInterval = Long.parseLong(defaultPreferences.getString(
                context.getString(R.string.preference_key_location_request_interval),
                context.getString(R.string.preference_default_location_request_interval))) * 1000;

        long fastestLocationRequestInterval = Long.parseLong(defaultPreferences.getString(
                                            context.getString(R.string.preference_key_location_request_fastest_interval),
                                            context.getString(R.string.preference_default_location_request_fastest_inteval))) * 1000;

        // The accepted interval range is 5000–10000 ms inclusive. Anything outside it, such as a
        // stored "30" giving 30000, resets the preference to the default, and the default is used
        // for this request. The default itself is not range-checked.
        if(requestInterval < 5000 || requestInterval > 10000){
            Log.d(TAG, "createLocationRequest is not set supported max interval:" + requestInterval);

            // Writing the default back means the next call reads a valid value. apply() saves
            // asynchronously.
            defaultPreferences.edit().putString(context.getString(R.string.preference_key_location_request_interval),
                context.getString(R.string.preference_default_location_request_interval)).apply();

            requestInterval = Long.parseLong(context.getString(R.string.preference_default_location_request_interval)) * 1000;

        }else{
            Log.d(TAG, "createLocationRequest is set supported max interval:" + requestInterval);
        }

        // The accepted fastest range is 2000–5000 ms inclusive. Its top meets the bottom of the
        // interval range, so when both values pass their checks the fastest interval never exceeds
        // the normal one.
        if(fastestLocationRequestInterval < 2000 || fastestLocationRequestInterval > 5000){
            Log.d(TAG, "createLocationRequest is not set supported min interval:" + fastestLocationRequestInterval);

            defaultPreferences.edit().putString(context.getString(R.string.preference_key_location_request_fastest_interval),
                    context.getString(R.string.preference_default_location_request_fastest_inteval)).apply();

            fastestLocationRequestInterval = Long.parseLong(context.getString(R.string.preference_default_location_request_fastest_inteval)) * 1000;
        }else{
            Log.d(TAG, "createLocationRequest is set supported min interval:" + fastestLocationRequestInterval);
        }


        Log.d(TAG, "createLocationRequest is set to max interval:" + requestInterval + " to min interval:" + fastestLocationRequestInterval);

        return createLocationRequest(requestInterval, fastestLocationRequestInterval);
    }

    /**
     * Constructs a high accuracy location request with the given intervals in milliseconds
     */
    public static LocationRequest createLocationRequest(final long requestInterval, final long fastestLocationRequestInterval) {
        // Both arguments are in milliseconds. The fastest interval caps how often updates arrive,
        // even when other clients request them more often.
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(requestInterval)
                .setFastestInterval(fastestLocationRequestInterval);
    }

    /**
     * Creates a mock location
     */
    public static Location createMockLocation(double latitude, double longitude, double altitude, float speed, float bearing) {
        // Accuracy, wall-clock time and elapsed-realtime nanos are all set because
        // Location.isComplete() requires them. An incomplete Location is rejected when pushed as a
        // test-provider fix.
        Location location = new Location(MOCK_PROVIDER);
        location.setAccuracy(MOCK_ACCURACY);
        location.setTime(System.currentTimeMillis());
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setBearing(bearing);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Determines whether one Location reading is better than the current Location fix
     *
     * @param location            The new Location that you want to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        // A null current fix means any new one wins. A null new location throws
        // NullPointerException below.
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > SIGNIFICANT_TIME_DELTA;
        boolean isSignificantlyOlder = timeDelta < -SIGNIFICANT_TIME_DELTA;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int)(location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // Only a loss of more than 200 m disqualifies a newer fix from the same provider.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    public static boolean isGPSProviderEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isProviderEnabled(Context context, String provider) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(provider);
    }

    /**
     * Checks whether two providers are the same
     */
    public static boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same; a null and a non-null never do.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    public static LatLng toPoint(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static PendingResult<LocationSettingsResult> checkSettings(final Activity activity, final GoogleApiClient googleApiClient) {
        // Built from the stored preferences, so the settings check covers the same request the app
        // makes for updates.
        LocationRequest locationRequest = LocationHelper.createLocationRequest(activity);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    // A cached success is handled the same as a fresh one: nothing to do.
                    case CommonStatusCodes.SUCCESS_CACHE:
                    case CommonStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        break;
                    // If the resolution intent can't be sent, the user sees neither the dialog nor
                    // the toast below.
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    default:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Toast.makeText(activity, activity.getString(R.string.error_no_location_service), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });

        // The callback above is already attached when this result is returned.
        return result;

    }

    /**
     * Only builds the client. Nothing here calls connect(), so the callbacks fire only after the
     * caller connects it. No connection-failed listener is registered.
     */
    public static GoogleApiClient connectClient(Context context, GoogleApiClient.ConnectionCallbacks connectionCallback) {
        return new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(connectionCallback)
                .build();
    }

    /**
     *  Updates was last non 0 bearing obtained to preference to provide next location bearing which hopefully isnt 0
     * @return Location (updated only if has non 0 bearing otherwise it doesn't change anything from its original)
     */
    public static Location setLastNonZeroBearing(Context context, Location location){
        // Only a strictly positive bearing is stored. A bearing of 0, which Location also reports
        // when it has none, is replaced by the last stored bearing, or by DEFAULT_LOCATION_BEARING
        // if none was ever stored. The passed object is changed and returned.
        float currentBearing = location.getBearing();
        if(currentBearing > 0){

            PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(context.getString(R.string.preference_key_location_bearing),
                    currentBearing).apply();

        }else{
            SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            float defaultBearing = defaultPreferences.getFloat(context.getString(R.string.preference_key_location_bearing),
                    LocationHelper.DEFAULT_LOCATION_BEARING);

            location.setBearing(defaultBearing);

        }

        return location;
    }


    /**
     * With a previous fix, the bearing is recomputed from lastLocation to location, replacing any
     * bearing the new fix carried. The result then goes through the two-argument version, so a
     * computed 0 is replaced by the stored bearing. With a null lastLocation, the fix's own
     * bearing is used.
     */
    public static Location setLastNonZeroBearing(Context context, Location location, Location lastLocation){
        if(lastLocation != null){

            float currentBearing = computePositiveHeading(lastLocation, location);

            location.setBearing(currentBearing);

        }

        return setLastNonZeroBearing(context, location);

   }

    /**
     * Determine the current direction based on the road segment heading and pertinent milepost information.
     */
    public static LocalizedDirection computeDirection(Milepost milepost, double currentBearing, double margin) {
        // For a milepost marked BOTH, -1 gives DECREASING, 1 gives INCREASING, and anything else
        // stays BOTH. For a one-way milepost, -1 flips to the opposite direction, 0 gives BOTH,
        // and any other value keeps the milepost's direction.
        LocalizedDirection milepostDirection = LocalizedDirection.fromValue(milepost.getDirection());
        int steerPreference = GeoHelper.compareBearings(currentBearing, milepost.getBearing(), margin);
        if (LocalizedDirection.BOTH.equals(milepostDirection)) {
            if (steerPreference == -1) {
                return LocalizedDirection.DECREASING;
            } else if (steerPreference == 1) {
                return LocalizedDirection.INCREASING;
            }
        } else {
            if (steerPreference == -1) {
                return milepostDirection.getOpposite();
            } else if (steerPreference == 0) {
                return LocalizedDirection.BOTH;
            }
        }
        return milepostDirection;
    }

    public static Milepost getNearestMilepost(Context context, Location currentLocation) {
        return getNearestMilepost(context, toPoint(currentLocation), currentLocation.getBearing());
    }

    /**
     * Searches within MILEPOST_RADIUS and within BEARING_MARGIN of the given bearing. Null is
     * returned both when no milepost comes back and when the query throws SQLException, so callers
     * can't tell these apart.
     */
    public static Milepost getNearestMilepost(Context context, LatLng currentLocation, double currentBearing) {
        MilepostRepo repo = RepoManager.getInstance().getRepo(context, MilepostRepo.class);
        try {
            Milepost nearestMilepost = repo.queryForNearest(currentLocation, MILEPOST_RADIUS, currentBearing, BEARING_MARGIN);
            repo.refresh(nearestMilepost);

            //Retrieve and set the section for the determined nearest milepost.
            if (nearestMilepost != null && nearestMilepost.getRoadCode() != null
                    && !nearestMilepost.getRoadCode().isEmpty()) {
                Section section = getSectionByMilepost(context, nearestMilepost);
                if (section != null) {
                    nearestMilepost.setSection(section);
                }
            }

            return nearestMilepost;
        } catch (SQLException e) {
            return null;
        }
    }

    public static Milepost getNearestMilepostLessPrecission(Context context, LatLng currentLocation, double currentBearing) {
        MilepostRepo repo = RepoManager.getInstance().getRepo(context, MilepostRepo.class);
        try {
            Milepost nearestMilepost = repo.queryForNearest(currentLocation, MILEPOST_RADIUS, currentBearing, BEARING_MARGIN);
            repo.refresh(nearestMilepost);

            //Retrieve and set the section for the determined nearest milepost.
            if (nearestMilepost != null && nearestMilepost.getRoadCode() != null && !nearestMilepost.getRoadCode().isEmpty()) {
                Section section = getSectionByMilepost(context, nearestMilepost);
                if (section != null) {
                    nearestMilepost.setSection(section);
                }
            }

            return nearestMilepost;
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Returns null on SQLException, which callers treat the same as no section.
     */
    private static Section getSectionByMilepost(Context context, Milepost milepost) {
        SectionRepo repo = RepoManager.getInstance().getRepo(context, SectionRepo.class);
        try {
            Section section = repo.queryForSectionByMilepostRoadCode(milepost.getRoadCode());
            repo.refresh(section);
            return section;
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Heading is taken from location1 toward location2; the argument order decides the direction.
     */
    public static float computePositiveHeading(Location location1, Location location2) {
        return (float)GeoHelper.computePositiveHeading(new LatLng(location1.getLatitude(), location1.getLongitude()),
                new LatLng(location2.getLatitude(), location2.getLongitude()));
    }

}
