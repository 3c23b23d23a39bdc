/*
 * Custom layout view for the main screen that creates a MainPresenter and forwards its lifecycle
 * to it. It calls onViewInflated once the children exist, then onViewAttached and onViewDetached
 * as the view enters and leaves a window. It offers the presenter the menu list and version label.
 * In edit mode it does neither.
 */
package info.lormedex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.MainPresenter;

@SuppressWarnings("unused")
public class MainContentView extends RelativeLayout implements Presented {
    private MainPresenter presenter;

    @SuppressWarnings("unused")
    @Override
    public MainPresenter getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unused")
    public MainContentView(final Context context) {
        this(context, null);
    }

    public MainContentView(final Context context, AttributeSet attrs) {
        // Delegated to by the one-argument constructor with null attributes, so both paths create
        // the presenter outside edit mode.
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        // Built before any child is added, so children can only be looked up from onViewInflated
        // on.
        presenter = new MainPresenter(this);
    }

    public ListView getMainMenuList() { return findViewById(R.id.list_main_menu); }

    public TextView getVersionLabel() {
        return findViewById(R.id.txVersion);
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
