/*
 * Common base for screen presenters. It holds the context and presented view, gives no-op
 * lifecycle and menu hooks for subclasses to override, and reacts to data-update results from
 * DataUpdateService delivered over EventBus. Registration on the default bus happens in
 * onActivityStart and is undone in onActivityStop, so events arrive only while the activity is
 * started. The result of the conditions update is kept in updateStatus for subclasses to read, and
 * triggerDataUpdate resets it before queuing a full refresh.
 */
package info.lormedex.mobile.android.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.ActivityHelper;
import info.lormedex.mobile.android.app.BasePresentingActivity;
import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.net.MegaServiceHelper;
import info.lormedex.mobile.android.view.Presented;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePresenter implements Presenter {
    /**
     * Last status reported for UPDATE_CONDITIONS. It is null until a result arrives and after
     * triggerDataUpdate clears it.
     */
    private DataUpdateService.Status updateStatus;

    private final Context context;
    private final Presented presented;


    // Accessors -----------------------------------------------------------------------------
    protected Context getContext() {
        return this.context;
    }

    protected Presented getPresented() {
        return this.presented;
    }

    protected DataUpdateService.Status getUpdateStatus() {
        return this.updateStatus;
    }

    protected void setUpdateStatus(final DataUpdateService.Status updateStatus) {
        this.updateStatus = updateStatus;
    }


    // Constructors -------------------------------------------------------------------------
    protected BasePresenter(final Context context, final Presented presented) {
        super();
        this.context = context;
        this.presented = presented;
    }


    // DataUpdateService event handling -------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MegaServiceHelper.OnActionEvent event) {
        // Only conditions and species results are handled; other actions fall through the switch
        // with no effect.
        switch (event.getAction()) {
            case UPDATE_CONDITIONS:
                // Stored before the permission check, so the status stays current even while
                // toasts are held back.
                setUpdateStatus(event.getStatus());

                // While BasePresentingActivity reports a permission request in progress, no toast
                // is shown and no update timestamp is saved.
                if (!BasePresentingActivity.isRequestingPermissions) {
                    switch (getUpdateStatus()) {
                        case FAILURE:
                            Toast.makeText(getContext(), R.string.toast_data_update_failure, Toast.LENGTH_LONG).show();
                            break;
                        case PENDING:
                            Toast.makeText(getContext(), R.string.toast_data_update_pending, Toast.LENGTH_LONG).show();
                            break;
                        // Any status other than FAILURE or PENDING counts as success. The current
                        // time in milliseconds since the epoch is saved under the last-data-update
                        // preference, then the success toast is shown.
                        default:
                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                    .putLong(context.getString(R.string.preference_key_last_data_update), new Date().getTime())
                                    .apply();
                            Toast.makeText(getContext(), R.string.toast_data_update_success, Toast.LENGTH_LONG).show();
                            break;
                    }
                }
                break;
            case UPDATE_SPECIES:
                if (!BasePresentingActivity.isRequestingPermissions) {
                    // Species results only produce toasts, and a pending species update is silent.
                    // No status or timestamp is kept for species.
                    switch (event.getStatus()) {
                        case FAILURE:
                            Toast.makeText(getContext(), R.string.toast_data_species_update_failure, Toast.LENGTH_LONG).show();
                            break;
                        case PENDING:
                            break;
                        default:
                            Toast.makeText(getContext(), R.string.toast_data_species_update_success, Toast.LENGTH_LONG).show();
                            break;
                    }
                }
                break;
        }
    }

    // Event bus listener stubs ---------------------------------------------------------------

    @Subscribe
    public void onEvent(final NoSubscriberEvent event) {
    }

    /**
     * EventBus posts SubscriberExceptionEvent when a subscriber throws; it is received here and
     * ignored.
     */
    @Subscribe
    public void onEvent(final SubscriberExceptionEvent event) {
    }


    // Protected methods ----------------------------------------------------------------------

    /**
     * Triggers full data update.
     */
    protected void triggerDataUpdate() {
        // Clearing the status first takes the sync icon out of its failure look until a fresh
        // conditions result arrives.
        setUpdateStatus(null);
        final Context context = getContext();
        // Queues six actions in this order. Each result comes back separately as an OnActionEvent,
        // though only conditions and species are acted on here.
        DataUpdateService.triggerAction(context, DataUpdateService.Action.UPDATE_CONDITIONS);
        DataUpdateService.triggerAction(context, DataUpdateService.Action.UPDATE_RWIS);
        DataUpdateService.triggerAction(context, DataUpdateService.Action.UPDATE_REASTAREAS);
        DataUpdateService.triggerAction(context, DataUpdateService.Action.UPDATE_TRUCKPARKING);
        DataUpdateService.triggerAction(context, DataUpdateService.Action.UPDATE_SPECIES);
        DataUpdateService.triggerAction(context, DataUpdateService.Action.UPDATE_REPORT);
    }


    //region Lifecycle handling
    @Override
    public void onActivityCreate(final Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroy() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityRestart() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityStart() {
        // Pairs with the unregister in onActivityStop. EventBus throws if the same subscriber
        // registers twice, so starts and stops have to stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
    }


    //region Lifecycle
    @Override
    public void onViewInflated() {
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void onViewDetached() {
    }
    //endregion


    //region Hamburger Action Items and Toggles

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning false means no menu is shown unless a subclass overrides this.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // By default the back press is not reported as handled.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the settings item is handled here. Other ids return false so the caller can deal
        // with them, and subclasses call this as their fallback.
        switch (item.getItemId()) {
            case R.id.action_settings:
                ActivityHelper.startSettingsActivity(getContext());
                return true;
            default:
                return false;
        }
    }


    //endregion
}
