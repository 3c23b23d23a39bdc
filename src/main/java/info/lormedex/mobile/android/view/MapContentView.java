/*
 * Custom drawer layout for the map screen. It creates a MapPresenter, gives it the map view and a
 * loading progress bar, and forwards inflation, window attach and window detach to it. Edit-mode
 * previews get no presenter and no forwarded events.
 */
package info.lormedex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.MapView;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.MapPresenter;

@SuppressWarnings("unused")
public class MapContentView extends DrawerLayout implements Presented {
    private MapPresenter presenter;

    @SuppressWarnings("unused")
    @Override
    public MapPresenter getPresenter() {
        return presenter;
    }

    /**
     * Typed as the Play services MapView; if the map id holds another view type, the generic
     * findViewById cast throws ClassCastException.
     */
    public MapView getMapView() {
        return findViewById(R.id.map);
    }

    public MapContentView(final Context context) {
        this(context, null);
    }

    public MapContentView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        presenter = new MapPresenter(this);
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

    /**
     * Looked up fresh on each call like the other getters, so it is null before inflation
     * finishes.
     */
    public ProgressBar getMapLoadingProgressBar() { return findViewById(R.id.progress_map_loading); }
}
