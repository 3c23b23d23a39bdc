/*
 * Picks at most one spoken plow alert per run. doInBackground drops stale reports, uses
 * skipByDirection to drop vehicles going the other way, and drops vehicles out of range, then
 * returns the longer- or shorter-range caution text for the first remaining vehicle not yet
 * announced at that range. Announced vehicles are remembered across runs as JSON snapshots in two
 * shared-preference string sets. Each run first prunes those sets by the configured time limit,
 * then writes them back together with the run time. The returned strings reach BaseSpeechTask
 * through onPostExecute.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.net.MegaServiceHelper;
import info.lormedex.mobile.android.plowops.model.VehicleModel;
import info.lormedex.mobile.android.resource.LocalizedDirection;
import info.lormedex.mobile.android.util.LocationHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This task is a Text-to-speech task that are responsible for voice alerts about plows that are too close to the current position.
 **/
public class SpeakPlowOpsTask extends BaseSpeechTask {
	/**
	 * Tag used when logging.
	 */
	private static final String TAG = "SpeakPlowOpsTask";
	
	/**
	 * Range for long alert in meters.
	 */
	private static final double LONGER_LIMIT_IN_METERS = 1207.008;
	
	/**
	 * Range for short alert in meters. 
	 */
	private static final double SHORTER_LIMIT_IN_METERS = 804.672;
	
	/**
	 * Limit for plow report age in ms (plow must be reported not more than 1 min ago).
	 */
	private static final long LIMIT_FOR_OLD_VEHICLE_FROM_SERVER_RESULT = 1 * 60 * 1000;
	
	/**
	 * Spoken text for longer alert.
	 */
	private final String textForLongerLimit;
	
	/**
	 * Spoken text for shorter alert.
	 */
	private final String textForShorterLimit;
	
	/**
	 * Vehicles list.
	 */
	private final List<VehicleModel> vehicles;
	
	/**
	 * Current milepost.
	 */
	private final Milepost mp;
	
	/**
	 * Message for the toast.
	 */
	private String messageForToast = "";
	
	/**
	 * The application context.
	 */
	private final Context context;
	
	/**
	 * @return The context.
	 */
	@Override
	public Context getContext() {
		// doInBackground reads preferences and string resources through this context.
		return context;
	}
	
	/**
	 * Constructor
	 *
	 * @param context Context to use.
	 */
	public SpeakPlowOpsTask(final Context context, final List<VehicleModel> vehicles, final Milepost mp) {
		super(context);
		
		this.context = context;
		// Both caution texts are resolved once here, so doInBackground only adds the ready strings
		// to its result.
		this.textForShorterLimit = context.getString(R.string.handsfree_plowops_caution_shorter_limit);
		this.textForLongerLimit = context.getString(R.string.handsfree_plowops_caution_longer_limit);
		this.vehicles = vehicles;
		this.mp = mp;
	}
	
	@Override
	protected String[] doInBackground(final Milepost... params) {
		// A null or empty list returns null rather than an empty array, and leaves the stored sets
		// and the last-spoken time untouched.
		if (vehicles == null || vehicles.isEmpty())
			return null;
		
		final Context context = getContext();
		final List<String> listMessages = new ArrayList<>();
		final SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// This one timestamp in milliseconds is used for every age check in this run and is saved
		// as the last-spoken time.
		final long currentDate = new Date().getTime();
		// Gives at most two decimals in the log lines, e.g. 0.4997 miles prints as "0.5".
		final DecimalFormat df = new DecimalFormat("#.##");
		
		// The loops below copy the surviving entries into fresh sets before anything is added, so
		// the set instances returned here are never modified.
		Set<String> setSpokenForLongerLimit = appPreferences.getStringSet(context.getString(R.string.preference_key_spoken_plowops_longer_limit), new HashSet<>());
		Set<String> setSpokenForShorterLimit = appPreferences.getStringSet(context.getString(R.string.preference_key_spoken_plowops_shorter_limit), new HashSet<>());
		// The limit is stored as a string of minutes and becomes milliseconds, e.g. "30" gives
		// 1,800,000; a non-numeric value makes parseLong throw NumberFormatException.
		final long timeLimit = Long.parseLong(appPreferences.getString(context.getString(R.string.preference_key_hands_free_time_limit_for_forgot_vehicle), context.getString(R.string.preference_default_hands_free_time_limit_for_forgot_vehicle))) * 60 * 1000;
		
		//Skip too old vehicles.
		Map<String, VehicleModel> spokenL = new HashMap<>();
		// An entry is kept only if its report time (unixtime in seconds times 1000) is newer than
		// currentDate minus timeLimit; with a 30-minute limit, a snapshot reported 31 minutes ago
		// is dropped. spokenL indexes the kept snapshots by vehicle id for the checks below.
		final Set<String> keptSpokenForLongerLimit = new HashSet<>();
		for (final String m : setSpokenForLongerLimit) {
			final VehicleModel veh = MegaServiceHelper.getDefaultGson().fromJson(m, VehicleModel.class);
			if ((veh.getUnixtime() * 1000) > (currentDate - timeLimit)) {
				keptSpokenForLongerLimit.add(m);
				spokenL.put(String.valueOf(veh.getId()), veh);
			}
			else {
				Log.d(TAG, "removed from longer limit spoken old vehicle: " + veh.getName() + " than " + timeLimit / 60 / 1000 + " minutes:" + new Date(veh.getUnixtime() * 1000) + " current:" + new Date(currentDate));
			}
		}
		// Because the variable now points at the pruned copy, dropped entries disappear from
		// preferences when the set is saved at the end.
		setSpokenForLongerLimit = keptSpokenForLongerLimit;
		
		//Skip too old vehicles.
		Map<String, VehicleModel> spokenS = new HashMap<>();
		// Same pruning as above, applied to the set of vehicles announced at the shorter range.
		final Set<String> keptSpokenForShorterLimit = new HashSet<>();
		for (final String m : setSpokenForShorterLimit) {
			final VehicleModel veh = MegaServiceHelper.getDefaultGson().fromJson(m, VehicleModel.class);
			if ((veh.getUnixtime() * 1000) > (currentDate - timeLimit)) {
				keptSpokenForShorterLimit.add(m);
				spokenS.put(String.valueOf(veh.getId()), veh);
			}
			else {
				Log.d(TAG, "removed from shorter limit spoken old vehicle: " + veh.getName() + " than " + timeLimit / 60 / 1000 + " minutes:" + new Date(veh.getUnixtime() * 1000) + " current:" + new Date(currentDate));
			}
		}
		setSpokenForShorterLimit = keptSpokenForShorterLimit;
		
		// Vehicles are examined in list order, and the first one that produces an alert ends the
		// loop.
		for (VehicleModel vehicle : vehicles) {
			//Skip too old vehicles.
			if ((vehicle.getUnixtime() * 1000) < (currentDate - LIMIT_FOR_OLD_VEHICLE_FROM_SERVER_RESULT)) {
				Log.d(TAG, "skipped old record:old:" + new Date(vehicle.getUnixtime() * 1000) + " current:" + new Date(currentDate));
				continue;
			}
			
			//Skip vehicles travelling in a different direction.
			if (skipByDirection(vehicle, mp))
				continue;
			
			Log.d(TAG, "Distance to the plow(" + vehicle.getLabel() + ") in miles is " + df.format(vehicle.getDistance() * 0.000621));
			// Beyond 1207.008 m (about 0.7496 miles by metersToMiles) no alert is given.
			if (vehicle.getDistance() > LONGER_LIMIT_IN_METERS) {
				Log.d(TAG, "Distance from is more than longer limit - skipped");
				continue;
			}
			
			double distanceInMiles = metersToMiles(vehicle.getDistance());
			// The snapshot carries this report's unixtime, so the age of a stored entry is later
			// measured from the moment it was announced.
			final String serializedVehicle = MegaServiceHelper.getDefaultGson().toJson(vehicle);
			final String vehicleId = String.valueOf(vehicle.getId());
			// From 804.672 m up to 1207.008 m the longer alert applies, and at or below 804.672 m
			// the shorter one. The longer alert needs the id to be absent from both sets, so a
			// vehicle already announced up close is not announced again as it moves away. The
			// shorter alert only checks its own set, so an approaching vehicle can be announced
			// twice, once per range.
			if (vehicle.getDistance() > SHORTER_LIMIT_IN_METERS) {
				if (!spokenL.containsKey(vehicleId) && !spokenS.containsKey(vehicleId)) {
					setSpokenForLongerLimit.add(serializedVehicle);
					Log.d(TAG, "SPEECH LONGER LIMIT: Distance to the plow(" + vehicle.getLabel() + ") in miles is " + df.format(distanceInMiles));
					listMessages.add(textForLongerLimit);
				}
			}
			else {
				if (!spokenS.containsKey(vehicleId)) {
					setSpokenForShorterLimit.add(serializedVehicle);
					Log.d(TAG, "SPEECH SHORTER LIMIT: Distance to the plow(" + vehicle.getLabel() + ") in miles is " + df.format(distanceInMiles));
					listMessages.add(textForShorterLimit);
				}
			}
			
			//Speak only one alert.
			if (listMessages.size() > 0)
				break;
		}
		
		// The sets are saved even when nothing was spoken, which persists the pruning; the time is
		// saved on every run that had vehicles, whether or not an alert was produced.
		appPreferences.edit().putStringSet(context.getString(R.string.preference_key_spoken_plowops_longer_limit), setSpokenForLongerLimit).apply();
		appPreferences.edit().putStringSet(context.getString(R.string.preference_key_spoken_plowops_shorter_limit), setSpokenForShorterLimit).apply();
		appPreferences.edit().putLong(context.getString(R.string.preference_key_last_time_spoken_plowops), currentDate).apply();
		
		// An empty array means no vehicle qualified in this run.
		return listMessages.toArray(new String[listMessages.size()]);
	}
	
	@Override
	protected void onPostExecute(final String[] result) {
		// Hands the alert strings to BaseSpeechTask unchanged.
		super.onPostExecute(result);
	}
	
	/**
	 * Checks whether the vehicle is on a milepost with a different direction than the current milepost.
	 * @param vehicle Vehicle to check.
	 * @param mp Current milepost.
	 * @return True if the vehicle should be skipped, otherwise false.
	 */
	private boolean skipByDirection(final VehicleModel vehicle, final Milepost mp) {
		// A Location carrying the vehicle's coordinates and heading lets LocationHelper find the
		// milepost nearest to the vehicle.
		Location vehicleLocation = new Location("");
		vehicleLocation.setLongitude(vehicle.getLongitude());
		vehicleLocation.setLatitude(vehicle.getLatitude());
		vehicleLocation.setBearing(vehicle.getHeading());
		final Milepost vehicleMilepost = LocationHelper.getNearestMilepost(context, vehicleLocation);
		if (vehicleMilepost != null) {
			// The vehicle milepost's computed direction comes from the vehicle heading, within
			// LocationHelper.BEARING_MARGIN.
			vehicleMilepost.setComputedDirection(LocationHelper.computeDirection(vehicleMilepost, vehicleLocation.getBearing(), LocationHelper.BEARING_MARGIN));
		}
		// With no current milepost, or no milepost found near the vehicle, the vehicle is kept
		// rather than skipped.
		if (this.mp == null || vehicleMilepost == null) {
			return false;
		}
		
		// The only caller passes this.mp, so the parameter and the field checked above are the
		// same object.
		final LocalizedDirection dirCurrent = LocalizedDirection.fromValue(mp.getDirection());
		final LocalizedDirection dirCurrentComputed = mp.getComputedDirection();
		Log.d(TAG, "Current milepost direction:" + dirCurrent + " computed direction " + dirCurrentComputed);
		
		final LocalizedDirection dirFrom = LocalizedDirection.fromValue(vehicleMilepost.getDirection());
		final LocalizedDirection dirFromComputed = vehicleMilepost.getComputedDirection();
		Log.d(TAG, "From result milepost direction:" + dirFrom + " computed direction " + dirFromComputed);
		
		//1. Skip direction "both".
		if (LocalizedDirection.BOTH.equals(dirCurrent) || LocalizedDirection.BOTH.equals(dirFrom))
			return false;
		
		//2. Skip computed direction.
		if (dirCurrentComputed.equals(dirFromComputed))
			return false;
		
		//3. Don't show vehicle from another direction
		if (dirCurrent.equals(dirFrom))
			return false;
		
		//4. Skip all other situations
		Log.d(TAG, "Mileposts have different direction - skipped");
		// A vehicle is skipped only when neither milepost is BOTH, the computed directions differ
		// and the stored milepost directions differ.
		return true;
	}
	
	/**
	 * Convert meters to miles.
	 * @param meters Meters
	 * @return Miles
	 */
	private double metersToMiles(double meters) {
		// The factor 0.000621 miles per meter turns 804.672 m into about 0.4997 miles.
		return meters * 0.000621;
	}
}
