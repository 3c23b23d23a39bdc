/*
 * Activity for the hands-free screen. Its presenter is reached through the navigation_container
 * view in its layout, which is cast to Presented. Between onStart and onStop it is subscribed to
 * the default EventBus, and each MegaServiceHelper.OnActionEvent rebuilds the options menu. The
 * button handlers pass their View on to HandsFreePresenter, and returning from location or app
 * settings recreates the activity.
 */
package info.lormedex.mobile.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.net.MegaServiceHelper;
import info.lormedex.mobile.android.presenter.HandsFreePresenter;
import info.lormedex.mobile.android.view.Presented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandsFreeActivity extends BasePresentingActivity {

    private static final String TAG = HandsFreeActivity.class.getSimpleName();

    /**
     * Listen for Background Thread Events
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MegaServiceHelper.OnActionEvent onActionEvent) {
        // Makes the menu prepare again, which the base class routes through the presenter's
        // onPrepareOptionsMenu, so menu items can reflect the update that just finished.
        invalidateOptionsMenu();
    }

    @Override
    public Presented getPresented() {
        // Returns null before setContentView. If the view is not a Presented, the cast throws
        // ClassCastException; the base class calls this from onPostCreate onward.
        return (Presented) findViewById(R.id.navigation_container);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hands_free);
    }

    @Override
    protected void onStart() {
        // Subscribes only after super.onStart, so the presenter's start hook runs before events
        // can arrive.
        super.onStart();
        // Register for Background Thread Events
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unsubscribes after the presenter's stop hook, matching the registration in onStart so
        // the subscription is not registered twice on the next start.
        super.onStop();
        // Un-Register for Background Thread Events
        EventBus.getDefault().unregister(this);
    }

    /**
     * The cast to HandsFreePresenter throws if the container holds a different presenter type.
     */
    public void onClickReportButton(final View view) {
        ((HandsFreePresenter)getPresented().getPresenter()).onClickReportButton(view);
    }

    public void onClickReplayButton(final View view) {
        ((HandsFreePresenter)getPresented().getPresenter()).onClickReplayButton(view);
    }

    public void onClickStartStopButton(final View view) {
        ((HandsFreePresenter)getPresented().getPresenter()).onClickStartStopButton(view);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // REQUEST_LOCATION_SETTINGS and REQUEST_APP_SETTINGS rebuild the activity whatever the
            // result code. Other codes are ignored, and super is never called.
            case HandsFreePresenter.REQUEST_LOCATION_SETTINGS: case HandsFreePresenter.REQUEST_APP_SETTINGS: {
                recreate();
            }
        }
    }
}
