/*
 * Custom layout view for the hands-free screen. It creates its HandsFreePresenter in the
 * constructor and gives it lookups for the text fields and buttons. It forwards inflation, window
 * attach and window detach to the presenter in that lifecycle order. Through PresentedLocation it
 * exposes the same four location fields as the my-location screen. In edit mode no presenter is
 * made and no event is forwarded.
 */
package info.lormedex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.HandsFreePresenter;

@SuppressWarnings("unused")
public class HandsFreeContentView extends LinearLayout implements PresentedLocation {
    /**
     * Null in edit mode; otherwise set once in the constructor and kept for the view's lifetime.
     */
    private HandsFreePresenter presenter;

    @SuppressWarnings("unused")
    @Override
    public HandsFreePresenter getPresenter() { return presenter; }

    @SuppressWarnings("unused")
    public HandsFreeContentView(final Context context) {
        // Passing null attributes still runs the full constructor, so views built in code get a
        // presenter too.
        this(context, null);
    }

    @SuppressWarnings("unused")
    public HandsFreeContentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Edit-mode previews skip the presenter, so each lifecycle hook below must also return
        // early or it would call into null.
        if (isInEditMode()) {
            return;
        }

        // The presenter receives this view before any child is inflated, so it must not look up
        // fields until onViewInflated.
        presenter = new HandsFreePresenter(this);
    }

    /**
     * Each getter searches the children on every call and returns null if the id is absent; before
     * onFinishInflate the children are not there yet.
     */
    public TextView getBearingText() {
        return findViewById(R.id.bearing_text);
    }

    @Override
    public TextView getLatitudeText() {
        return findViewById(R.id.latitude_text);
    }

    @Override
    public TextView getLongitudeText() {
        return findViewById(R.id.longitude_text);
    }

    public TextView getMessageText() {
        return findViewById(R.id.message_text);
    }

    @Override
    public TextView getMilepostText() {
        return findViewById(R.id.milepost_text);
    }

    @Override
    public TextView getRoadText() {
        return findViewById(R.id.route_text);
    }

    public TextView getSpeedText() {
        return findViewById(R.id.speed_text);
    }

    public TextView getTimeText() {
        return findViewById(R.id.time_text);
    }

    public Button getReportButton() {
        return findViewById(R.id.report_button);
    }

    public Button getReplayButton() {
        return findViewById(R.id.replay_button);
    }

    public Button getStartStopButton() {
        return findViewById(R.id.start_stop_button);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        getPresenter().onViewInflated();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isInEditMode()) {
            return;
        }

        getPresenter().onViewAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (isInEditMode()) {
            return;
        }

        getPresenter().onViewDetached();
    }
}
