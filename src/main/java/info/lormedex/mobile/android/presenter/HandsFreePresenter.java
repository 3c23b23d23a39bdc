/*
 * Drives the hands-free screen: it starts and stops the hands-free location and speech services,
 * shows speed, bearing and fix time on top of the base location fields, and lets the user report
 * the nearest milepost. When the view is attached it checks fine-location permission and the GPS
 * provider. If both are ready it starts the location service, or syncs the buttons when the
 * service is already running; otherwise it shows a dialog that leads to the settings screens.
 * Button labels and enabled states follow OnStartEvent and OnStopEvent from the location service,
 * and the start/stop toggle decides what to do from its current label. Menu items reuse the same
 * click handlers.
 */
package info.lormedex.mobile.android.presenter;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.ActivityHelper;
import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.app.HandsFreeActivity;
import info.lormedex.mobile.android.app.HandsFreeLocationService;
import info.lormedex.mobile.android.app.MainApplication;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.net.MegaServiceHelper;
import info.lormedex.mobile.android.util.GeoHelper;
import info.lormedex.mobile.android.util.LocationHelper;
import info.lormedex.mobile.android.util.SupportHelper;
import info.lormedex.mobile.android.view.HandsFreeContentView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Presenter for HandsFreeActivity
 */
public class HandsFreePresenter extends BaseLocationPresenter {
    //region Constants
    private static final String TAG = "HandsFreePresenter";

    /**
     * Joda style pair: a medium date with a long time, used to print the fix time.
     */
    private static final String DATE_TIME_STYLE = "ML";
    /**
     * Request codes passed to startActivityForResult when opening location or app settings, so the
     * activity can tell the two results apart.
     */
    public static final int REQUEST_LOCATION_SETTINGS = 3;
    public static final int REQUEST_APP_SETTINGS = 4;

    //endregion


    //region Local
    private final HandsFreeContentView view;

    //endregion

    //region Accessors
    public HandsFreeContentView getView() {
        return this.view;
    }

    //endregion

    private final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forStyle(DATE_TIME_STYLE);

    public DateTimeFormatter getDateTimeFormatter() {
        return this.dateTimeFormatter;
    }

    /**
     * Needs a nearest milepost from the last location broadcast. The report button is disabled
     * without one, and the check here also covers calls made while the field is still null.
     */
    @SuppressWarnings("unused")
    //region Event handlers
    public void onClickReportButton(View view) {
        Context context = getContext();
        Milepost milepost = getNearestMilepost();

        if (milepost == null) {
            Toast.makeText(context, context.getString(R.string.message_report_milepost_failure), Toast.LENGTH_LONG).show();
        } else {
            MegaServiceHelper.submitReport(context, milepost);
        }
    }

    /**
     * Does not read its view argument, so the menu calls it with null. The start/stop button stays
     * disabled until the restarted service posts OnStartEvent.
     */
    public void onClickReplayButton(View view) {
        // This is a stop followed by a start.

        // First, disable the action until we restart.
        getView().getStartStopButton().setEnabled(false);

        // Stop both services, then start location again.
        ActivityHelper.stopHandsFreeLocationService(getContext());
        ActivityHelper.stopHandsFreeSpeechService(getContext());

        // Delay for 2 seconds and then go.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread 2000 ms after scheduling; only the location
                // service is restarted.
                ActivityHelper.startHandsFreeLocationService(getContext());
            }
        }, 2000);
    }

    /**
     * The button label holds the state: the start label launches the location service, and any
     * other label stops both services. The start and stop events switch the label, so it follows
     * what the service last reported.
     */
    public void onClickStartStopButton(View view) {
        Button button = (Button) view;

        if (button.getText().equals(getContext().getString(R.string.action_start))) {
            ActivityHelper.startHandsFreeLocationService(getContext());
        } else {
            ActivityHelper.stopHandsFreeLocationService(getContext());
            ActivityHelper.stopHandsFreeSpeechService(getContext());
        }
    }

    @Subscribe
    public void onEvent(HandsFreeLocationService.OnStartEvent event) {
        // Marks the service as running: the toggle now offers stop, and both toggle and replay
        // become usable, which also re-enables the toggle after a replay.
        getView().getStartStopButton().setText(getContext().getString(R.string.action_stop));
        getView().getStartStopButton().setEnabled(true);
        getView().getReplayButton().setEnabled(true);
    }

    @Subscribe
    public void onEvent(HandsFreeLocationService.OnStopEvent event) {
        // Leaves the toggle's enabled state as it is and disables only replay, since there is
        // nothing to restart.
        getView().getStartStopButton().setText(getContext().getString(R.string.action_start));
        getView().getReplayButton().setEnabled(false);
    }

    /**
     * Scans the running services reported by ActivityManager for one whose class name matches
     * HandsFreeLocationService; Integer.MAX_VALUE asks for the whole list.
     */
    private boolean isServiceRunning() {
        final ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (HandsFreeLocationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    //endregion


    //region Base overrides
    @Override
    protected void onLocationReceived(final Location location) {
        // Super runs first so the nearest milepost is updated from this fix before the report
        // button state is based on it.
        super.onLocationReceived(location);

        if (location != null) {
            // Meters per second to miles per hour.
            float speed = (location.getSpeed() / GeoHelper.ONE_MILE) * 60 * 60;
            // Dividing by GeoHelper.ONE_MILE changes the distance unit, and multiplying by 60 * 60
            // turns a per-second rate into a per-hour rate. The resource string formats the
            // resulting float.
            getView().getSpeedText().setText(getContext().getString(R.string.text_speed, speed));
            getView().getBearingText().setText(getContext().getString(R.string.text_bearing, location.getBearing()));
            // Location time is in milliseconds since the epoch and is printed with the
            // medium-date, long-time formatter.
            getView().getTimeText().setText(getDateTimeFormatter().print(location.getTime()));
        }

        // Also runs for null locations, where the base class has already cleared the milepost, so
        // reporting is disabled.
        if (getNearestMilepost() == null) {
            getView().getReportButton().setEnabled(false);
        } else {
            getView().getReportButton().setEnabled(true);
        }
    }

    //endregion


    //region Constructor -----------------------------------------------------------------------
    @SuppressWarnings("WeakerAccess")
    public HandsFreePresenter(final HandsFreeContentView view) {
        super(view.getContext(), view);
        this.view = view;
    }

    //endregion


    //region Lifecycle handling -------------------------------------------------------------------
    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Runs after super so the location receiver already exists. The message resource is HTML
        // converted for display.
        getView().getMessageText().setText(SupportHelper.fromHtml(getContext().getString(R.string.message_hands_free)));
    }

    @Override
    public void onViewAttached() {
        // Super registers the location receiver before the service can be started below.
        super.onViewAttached();

        final Context context = getContext();
        // GPS counts as ready only when fine-location permission is granted and the GPS provider
        // is switched on.
        final boolean isGPSReady = MainApplication.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && LocationHelper.isGPSProviderEnabled(context);

        getView().getStartStopButton().setEnabled(isGPSReady);
        if (isGPSReady) {
            // A service that is already running posted its OnStartEvent before this presenter
            // could receive it, so an empty subclass instance is passed directly to set the
            // buttons.
            if (isServiceRunning()) {
                // Service is already running. Pretend it just started for this activity.
                onEvent(new HandsFreeLocationService.OnStartEvent() {
                });
            } else {
                // Start the service.
                ActivityHelper.startHandsFreeLocationService(context);
            }
        } else {
            final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            };

            final DialogInterface.OnClickListener locationListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                    // Settings open only when the context is a HandsFreeActivity, which then gets
                    // the result under the matching request code.
                    if (context instanceof HandsFreeActivity) {
                        ((HandsFreeActivity) context).startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
                    }
                }
            };

            final DialogInterface.OnClickListener appListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI points the app-details screen at this app.
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);

                    if (context instanceof HandsFreeActivity) {
                        ((HandsFreeActivity) context).startActivityForResult(intent, REQUEST_APP_SETTINGS);
                    }
                }
            };

            // The dialog cannot be cancelled, so it closes only through one of its three buttons;
            // OK just dismisses it and leaves the toggle disabled.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.title_dialog_gps_required).setMessage(R.string.message_dialog_gps_required).setCancelable(false)
                    .setPositiveButton(R.string.button_ok, okListener)
                    .setNeutralButton(R.string.button_location_settings, locationListener)
                    .setNegativeButton(R.string.button_app_settings, appListener)
                    .create().show();
        }
    }

//endregion

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the hands-free menu and returns true so that it is displayed.
        final MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_hands_free, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Replay and stop use light gray Material icons, shown in the action bar when there is
        // room.
        menu.findItem(R.id.action_replay)
                .setIcon(
                        new IconDrawable(getContext(), MaterialIcons.md_replay)
                                .color(Color.LTGRAY)
                                .actionBarSize()
                )
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.findItem(R.id.action_stop)
                .setIcon(
                        new IconDrawable(getContext(), MaterialIcons.md_stop)
                                .color(Color.LTGRAY)
                                .actionBarSize()
                )
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Status.FAILURE.equals accepts a null status. Before any result and after
        // triggerDataUpdate the normal sync icon shows, and only a failed conditions update shows
        // the problem icon.
        final MaterialIcons syncIcon = DataUpdateService.Status.FAILURE.equals(getUpdateStatus())
                ? MaterialIcons.md_sync_problem
                : MaterialIcons.md_sync;
        final int color = ContextCompat.getColor(getContext(), R.color.color_action_icon_dark);
        menu.findItem(R.id.action_sync)
                .setIcon(
                        new IconDrawable(getContext(), syncIcon)
                                .color(color)
                                .actionBarSize()
                )
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // onClickReplayButton does not read its argument, so null is passed.
            case R.id.action_replay:
                // do replay.
                onClickReplayButton(null);
                return true;
            // Passes the real toggle so the action follows its label, the same as a tap would.
            case R.id.action_stop:
                // toggle the service off/on
                onClickStartStopButton(getView().getStartStopButton());
                return true;
            case R.id.action_sync:
                triggerDataUpdate();
                return true;
            default:
                break;
        }

        // Settings and unknown items go to the base handler.
        return super.onOptionsItemSelected(item);
    }
//endregion
}
