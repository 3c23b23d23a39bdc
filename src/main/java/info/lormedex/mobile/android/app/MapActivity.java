package info.lormedex.mobile.android.app;

import android.os.Bundle;
import android.view.View;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.net.MegaServiceHelper;
import info.lormedex.mobile.android.presenter.MapPresenter;
import info.lormedex.mobile.android.view.Presented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapActivity extends BasePresentingActivity {

    /**
     * Listen for Background Thread Events
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MegaServiceHelper.OnActionEvent onActionEvent) {
        // Re-runs onPrepareOptionsMenu, so the sync icon follows the update status.
        invalidateOptionsMenu();
    }

    @Override
    public Presented getPresented() {
        return (Presented) findViewById(R.id.navigation_container);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Register for Background Thread Events
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Un-Register for Background Thread Events
        EventBus.getDefault().unregister(this);
    }

    // Called when the user taps the full-screen image gallery.
    public void onClickImageGalleryContainer(final View view) {
        ((MapPresenter) getPresented().getPresenter()).onClickImageGalleryContainer(view);
    }
}
