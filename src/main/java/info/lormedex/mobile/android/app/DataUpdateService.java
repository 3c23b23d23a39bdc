/*
 * Background service that runs one data refresh per incoming intent. The intent's action string is
 * the name of an Action constant, and IntentService handles intents one at a time on its worker
 * thread. triggerAction starts a refresh at once. scheduleAction sets an inexact repeating alarm
 * that re-sends the same intent every interval, with minutes read from shared preferences, and
 * cancelScheduledAction removes that alarm. onHandleIntent turns the action name back into an
 * Action and sends it to the matching MegaServiceHelper query, import or send call, passing a new
 * callback where one is taken.
 */
package info.lormedex.mobile.android.app;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.net.MegaServiceConditionsQueryCallback;
import info.lormedex.mobile.android.net.MegaServiceHelper;
import info.lormedex.mobile.android.net.MegaServiceRWISQueryCallback;
import info.lormedex.mobile.android.net.MegaServiceRestAreasQueryCallback;
import info.lormedex.mobile.android.net.MegaServiceSpeciesQueryCallback;
import info.lormedex.mobile.android.net.MegaServiceTruckParkingQueryCallback;
import info.lormedex.mobile.android.net.MegaServiceWebcamsQueryCallback;

@SuppressWarnings({"ALL", "SameParameterValue"})
public class DataUpdateService extends IntentService {

	private static final String TAG = DataUpdateService.class.getSimpleName();

	// Every action uses this one request code. PendingIntents still differ per action because
	// intent matching compares the action string, and FLAG_UPDATE_CURRENT reuses the existing
	// PendingIntent for the same action.
	private static final int REQUEST_CODE_SCHEDULE_DATA_UPDATE = 0x00000101;

	public static boolean firstDatabaseInitialized = false;

	public static boolean connected = false;

	public enum Status {
		SUCCESS, FAILURE, PENDING
	}

	// Each constant's name is the intent action, written with String.valueOf and read back with
	// Action.valueOf, so renaming a constant makes intents that carry the old name fail to parse.
	public enum Action {
		UPDATE_CONDITIONS,
		UPDATE_SECTIONS,
		UPDATE_WEBCAMS,
		UPDATE_RWIS,
		UPDATE_TRUCKPARKING,
		UPDATE_SPECIES,
		UPDATE_REPORT,
		UPDATE_REASTAREAS
	}

	public interface OnActionEvent {
		Status getStatus();
		Action getAction();
	}

	public interface OnDeprecatedVersionAlertEvent {
	}

	public static void triggerAction(final Context context, final Action action) {
		final Intent intent = new Intent(context, DataUpdateService.class);
		intent.setAction(String.valueOf(action));
		context.startService(intent);
	}

	// Passing the same Action again replaces the existing alarm for it, since the PendingIntent
	// matches. For example, an interval of "5" gives 300000 ms: the first run is 300000 ms from
	// now, then about every 300000 ms. ELAPSED_REALTIME does not wake a sleeping device.
	public static void scheduleAction(final Context context, final Action action) {
		final long intervalMS = getInterval(context);
		if (intervalMS > 0) {
			final Intent intent = new Intent(context, DataUpdateService.class);
			intent.setAction(String.valueOf(action));
			PendingIntent pendingIntent;
			// From API 31 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
			// added there.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
				pendingIntent = PendingIntent.getService(context,
						REQUEST_CODE_SCHEDULE_DATA_UPDATE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				pendingIntent = PendingIntent.getService(context,
						REQUEST_CODE_SCHEDULE_DATA_UPDATE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + intervalMS,
					intervalMS, pendingIntent);
		}
	}

	// The intent and flags must match those in scheduleAction exactly, or the lookup finds no
	// matching PendingIntent and the alarm keeps firing.
	public static void cancelScheduledAction(final Context context, final Action action) {
		final Intent intent = new Intent(context, DataUpdateService.class);
		intent.setAction(String.valueOf(action));
		PendingIntent pendingIntent;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			pendingIntent = PendingIntent.getService(context,
					REQUEST_CODE_SCHEDULE_DATA_UPDATE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getService(context,
					REQUEST_CODE_SCHEDULE_DATA_UPDATE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	// Returns minutes converted to milliseconds. Only "1", "5" and "10" are accepted, giving
	// 60000, 300000 or 600000. Any other stored value is overwritten with the default before the
	// default is parsed.
	private static long getInterval(final Context context) {
		long intervalMS = 0;
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		final String intervalString = sharedPreferences.getString(context.getString(
				R.string.preference_key_network_update_interval),
				context.getString(R.string.preference_default_network_update_interval));
		if (intervalString.equals("1") || intervalString.equals("5") || intervalString.equals("10")) {
			Log.d(TAG, "getInterval() is set supported interval:" + intervalString);
			intervalMS = Long.parseLong(intervalString) * 60 * 1000;
		}
		else {
			// Unsupported value: reset the preference to the default interval
			Log.d(TAG, "getInterval() is not set supported interval:" + intervalString);
			sharedPreferences.edit().putString(context.getString(R.string.preference_key_network_update_interval),
					context.getString(R.string.preference_default_network_update_interval)).apply();
			final String defaultIntervalString = context.getString(R.string.preference_default_network_update_interval);
			// A non-numeric default resource would throw NumberFormatException here.
			intervalMS = Long.parseLong(defaultIntervalString) * 60 * 1000;
		}
		return intervalMS;
	}

	// The name passed to IntentService is used for its worker thread.
	public DataUpdateService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		// A null intent, or one without an action, is skipped rather than parsed.
		if ((intent == null) || (intent.getAction() == null)) {
			return;
		}
		// Action.valueOf throws IllegalArgumentException for any action string that is not an
		// Action name.
		switch(Action.valueOf(intent.getAction())) {
			case UPDATE_CONDITIONS:
                MegaServiceHelper.queryForConditionsAndIncidents(this, new MegaServiceConditionsQueryCallback());
				break;
			case UPDATE_SECTIONS:
				MegaServiceHelper.importLocalSections(this);
				break;
			case UPDATE_WEBCAMS:
				MegaServiceHelper.queryForWebcams(this, new MegaServiceWebcamsQueryCallback());
				break;
			case UPDATE_RWIS:
				MegaServiceHelper.queryForRWIS(this, new MegaServiceRWISQueryCallback());
				break;
			case UPDATE_TRUCKPARKING:
				MegaServiceHelper.queryForTruckParking(this, new MegaServiceTruckParkingQueryCallback());
				break;
			case UPDATE_SPECIES:
				MegaServiceHelper.queryForSpecies(this, new MegaServiceSpeciesQueryCallback());
				break;
			case UPDATE_REPORT:
				MegaServiceHelper.sendReports(this);
				break;
			case UPDATE_REASTAREAS:
				MegaServiceHelper.queryForRestAreas(this, new MegaServiceRestAreasQueryCallback());
				break;
			default:
				break;
		}
	}
}
