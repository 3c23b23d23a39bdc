package info.lormedex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import info.lormedex.mobile.android.presenter.RkReportPresenter;

/**
 * Root of activity_report_roadkill. It holds the fragment container and owns the presenter that
 * keeps the latest location for the roadkill report.
 */
@SuppressWarnings("unused")
public class RkReportContentView extends LinearLayout implements Presented {
    private RkReportPresenter presenter;

    @Override
    public RkReportPresenter getPresenter() { return presenter; }

    public RkReportContentView(final Context context) {
        // Null attributes route through the second constructor, so the presenter is still created.
        this(context, null);
    }

    public RkReportContentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        presenter = new RkReportPresenter(this);
    }
}
