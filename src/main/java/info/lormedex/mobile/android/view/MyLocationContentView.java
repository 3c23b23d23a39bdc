/*
 * Custom layout view for the my-location screen, built like the hands-free view. It exposes only
 * the four PresentedLocation fields plus a message field. It creates a MyLocationPresenter in its
 * constructor and forwards onViewInflated, onViewAttached and onViewDetached to it. All of these
 * are skipped in edit mode, where no presenter exists.
 */
package info.lormedex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.MyLocationPresenter;

@SuppressWarnings("unused")
public class MyLocationContentView extends LinearLayout implements PresentedLocation {
    private MyLocationPresenter presenter;

    @SuppressWarnings("unused")
    @Override
    public MyLocationPresenter getPresenter() { return presenter; }

    @SuppressWarnings("unused")
    public MyLocationContentView(final Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public MyLocationContentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        // Created before children are inflated, so the presenter must not look up fields until
        // onViewInflated.
        presenter = new MyLocationPresenter(this);
    }

    /**
     * These four fields use the same ids as the hands-free layout, so code typed against
     * PresentedLocation can fill either screen.
     */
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

        // Without this check, a preview would call onViewAttached on a null presenter.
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
