/*
 * Main screen that brings up the local database and keeps its datasets refreshed. onCreate creates
 * a main-thread Handler, registers with EventBus, builds the location client and then calls
 * initializeDatabase. That method either asks for permissions, resuming from
 * onRequestPermissionsResult, or starts a background DatabaseHelper initialization and then asks
 * for location access. EventBus subscribers show or hide progress and, on InitializedEvent, set
 * the static DataUpdateService flag, trigger one-off updates and schedule periodic ones. onDestroy
 * cancels those schedules and unregisters from EventBus.
 */
package info.lormedex.mobile.android.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.async.BaseTask;
import info.lormedex.mobile.android.async.TaskManager;
import info.lormedex.mobile.android.net.MegaServiceHelper;
import info.lormedex.mobile.android.util.DatabaseHelper;
import info.lormedex.mobile.android.util.LocationHelper;
import info.lormedex.mobile.android.util.StableDatabase;
import info.lormedex.mobile.android.view.MainContentView;
import info.lormedex.mobile.android.view.Presented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BasePresentingActivity implements GoogleApiClient.ConnectionCallbacks {
	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Null checks around connect and disconnect cover the case where LocationHelper did not supply
	 * a client.
	 */
	private GoogleApiClient client;
	/**
	 * Created in onCreate, so it is bound to the main looper. ProgressEvent subscribers use it to
	 * reach the views from whatever thread posted the event.
	 */
	private Handler handler;
	/**
	 * Stays null until a result for PERMISSONS_REQUEST arrives. After that, initializeDatabase
	 * proceeds whatever was granted or denied.
	 */
	private int[] grantResults;
	/**
	 * Built on the first deprecated-version event and then reused, so repeated events never stack
	 * several dialogs.
	 */
	private AlertDialog alertDialog = null;

	public GoogleApiClient getClient() {
		return client;
	}

	public void setClient(final GoogleApiClient client) {
		this.client = client;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(final Handler handler) {
		this.handler = handler;
	}

	public int[] getGrantResults() {
		return grantResults;
	}

	public void setGrantResults(final int[] grantResults) {
		this.grantResults = grantResults;
	}

	@Override
	public Presented getPresented() {
		return (Presented) findViewById(R.id.navigation_container);
	}

	/**
	 * Assigned in initializeDatabase just before the background initialization task starts.
	 */
	private StableDatabase stableDatabase = null;

	@Subscribe
	public void onEvent(final DatabaseHelper.ProgressEvent event) {
		// The default EventBus delivery runs on the posting thread, which can be a background
		// thread, so the view work is moved onto the main-thread handler.
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				MainContentView presented = (MainContentView) getPresented();
				// findViewById can return null. In that case the progress change is dropped.
				if (presented != null) {
					if (event.isShow()) {
						presented.getPresenter().showDatabaseProgress();
					} else {
						presented.getPresenter().hideDatabaseProgress();
					}
				}
			}
		});
	}

	@Subscribe
	public void onEvent(DatabaseHelper.InitializedEvent event) {
		// Static flag shared with NetworkChangeReceiver and scheduleActions. Until it is set,
		// neither of them starts any update.
		DataUpdateService.firstDatabaseInitialized = true;
		Log.d("NetworkChangeReceiver", "firstDatabaseInitialized Initialize event:" + DataUpdateService.firstDatabaseInitialized);
		// Immediate one-off refreshes. UPDATE_SPECIES and UPDATE_WEBCAMS run here but are absent
		// from the periodic schedule below.
		DataUpdateService.triggerAction(this, DataUpdateService.Action.UPDATE_SPECIES);
		DataUpdateService.triggerAction(this, DataUpdateService.Action.UPDATE_REPORT);
		DataUpdateService.triggerAction(this, DataUpdateService.Action.UPDATE_CONDITIONS);
		DataUpdateService.triggerAction(this, DataUpdateService.Action.UPDATE_WEBCAMS);
		DataUpdateService.triggerAction(this, DataUpdateService.Action.UPDATE_RWIS);
		DataUpdateService.triggerAction(this, DataUpdateService.Action.UPDATE_REASTAREAS);
		DataUpdateService.triggerAction(this, DataUpdateService.Action.UPDATE_TRUCKPARKING);
		scheduleActions();
	}

	/**
	 * Before InitializedEvent has set the flag, a call is ignored rather than queued.
	 */
	public void scheduleActions(){
		if (DataUpdateService.firstDatabaseInitialized) {
			DataUpdateService.scheduleAction(this, DataUpdateService.Action.UPDATE_CONDITIONS);
			DataUpdateService.scheduleAction(this, DataUpdateService.Action.UPDATE_RWIS);
			DataUpdateService.scheduleAction(this, DataUpdateService.Action.UPDATE_REASTAREAS);
			DataUpdateService.scheduleAction(this, DataUpdateService.Action.UPDATE_TRUCKPARKING);
			DataUpdateService.scheduleAction(this, DataUpdateService.Action.UPDATE_REPORT);
		}
	}

	private void connectClient() {
		setClient(LocationHelper.connectClient(this, this));
	}

	private void initializeDatabase() {
		// Proceeds when a PERMISSONS_REQUEST answer has arrived, or when all five permissions
		// (network state, internet, fine location, storage read and write) are already held.
		// Otherwise it requests them.
		if (permissionsRequested()
				|| (MainApplication.hasPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)
				&& MainApplication.hasPermission(this, Manifest.permission.INTERNET)
				&& MainApplication.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
				MainApplication.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
				MainApplication.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
		) {
			stableDatabase = StableDatabase.Companion.getDatabase(this);
			DatabaseInitializationTask.execute(this);
			requestBackLocation();
		} else {
			requestPermissions(getRequiredPermission());
		}
	}

	private void requestBackLocation() {
		// Runs only on API 30 and later while fine location is missing. On older versions, or when
		// the permission is held, nothing is shown.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !MainApplication.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
			// Read before the dialog appears. A false value means the system will not show its own
			// prompt (never asked, or "don't ask again"), so the yes button opens the app's
			// settings page instead.
			boolean showRationale = ApiModelHelper.shouldShowRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
			new AlertDialog.Builder(this).setTitle(R.string.location_permission_title).setCancelable(false)
					.setMessage(R.string.location_permission_message).setPositiveButton(R.string.rk_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (!showRationale) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", getPackageName(), null);
						intent.setData(uri);
						startActivity(intent);

					}else{
						// PERMISSONS_LOCATION_REQUEST makes onRequestPermissionsResult call this method
						// again, so the dialog reappears until the permission is granted or the user
						// answers no.
						ApiModelHelper.requestPermissions(MainActivity.this, getOnlyLocationPermission(), PERMISSONS_LOCATION_REQUEST);
					}
				}
			}).setNegativeButton(R.string.rk_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})			.create().show();
		}
	}


	/**
	 * Static nested class, so it holds only the Context it is given and no implicit reference to
	 * the enclosing activity.
	 */
	private static class DatabaseInitializationTask extends BaseTask<Void, Void, Void> {
		private final Context context;

		public Context getContext() {
			return context;
		}

		private DatabaseInitializationTask(final Context context) {
			this.context = context;
		}

		private static boolean execute(final Context context) {
			return TaskManager.getInstance().execute(DatabaseInitializationTask.class.getName(),
					new DatabaseInitializationTask(context), null);
		}

		@Override
		protected Void doInBackground(final Void... params) {
				// Runs on the task's background path, keeping database setup off the main thread.
				DatabaseHelper.getInstance(this.getContext()).initialize();
			return null;
		}
	}

	private boolean permissionsRequested() {
		return getGrantResults() != null;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "firstDatabaseInitialized On Create:" + DataUpdateService.firstDatabaseInitialized);
		// Must come before EventBus registration, because the ProgressEvent subscriber posts to
		// this handler.
		setHandler(new Handler());
		setContentView(R.layout.activity_main);
		// Paired with the unregister call in onDestroy, so events reach this activity for its
		// whole lifetime.
		EventBus.getDefault().register(this);
		// The client is created here, connected in onStart and disconnected in onStop and
		// onDestroy. After it connects, onConnected checks the location settings.
		connectClient();
		initializeDatabase();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (getClient() != null) {
			getClient().connect();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (getClient() != null) {
			getClient().disconnect();
		}
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG,"On Destroy MainActivity");
		super.onDestroy();
		// Cancels the schedules set by scheduleActions, plus UPDATE_SPECIES. The static
		// firstDatabaseInitialized flag is left set.
		DataUpdateService.cancelScheduledAction(this, DataUpdateService.Action.UPDATE_CONDITIONS);
		DataUpdateService.cancelScheduledAction(this, DataUpdateService.Action.UPDATE_RWIS);
		DataUpdateService.cancelScheduledAction(this, DataUpdateService.Action.UPDATE_REASTAREAS);
		DataUpdateService.cancelScheduledAction(this, DataUpdateService.Action.UPDATE_TRUCKPARKING);
		DataUpdateService.cancelScheduledAction(this, DataUpdateService.Action.UPDATE_SPECIES);
		DataUpdateService.cancelScheduledAction(this, DataUpdateService.Action.UPDATE_REPORT);
		EventBus.getDefault().unregister(this);
		if (getClient() != null) {
			getClient().disconnect();
		}
	}

	@Override
	public void onConnected(final Bundle bundle) {
		LocationHelper.checkSettings(this, getClient());
	}

	@Override
	public void onConnectionSuspended(final int i) {

	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Reset before dispatching, because both branches below can start another permission
		// request.
		isRequestingPermissions = false;
		if (PERMISSONS_REQUEST == requestCode) {
			// Without storing the results, the call below would fall into the request branch again
			// while any permission is denied, prompting in a loop.
			setGrantResults(grantResults);
			initializeDatabase();

		} else if (PERMISSONS_LOCATION_REQUEST == requestCode) {
			// If the permission was granted, requestBackLocation does nothing. Otherwise it shows
			// its dialog again.
			requestBackLocation();
		}

	}

	/**
	 * ThreadMode.MAIN delivers the event on the UI thread, so the dialog can be built here
	 * directly whatever thread posted it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeprecatedVersionAlertEvent(MegaServiceHelper.OnDeprecatedVersionAlertEvent onDeprecatedVersionAlertEvent) {
		if (alertDialog != null) {
			// A visible dialog absorbs repeat events. A dismissed one is shown again with its
			// original text.
			if (alertDialog.isShowing()) {
				return;
			} else {
				alertDialog.show();
			}
		} else {
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.dialog_deprecated_version_title));
			alertDialog.setMessage(getResources().getString(R.string.dialog_deprecated_version_text));
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}
	}
}
