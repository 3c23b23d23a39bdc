/*
 * Binds the fragment_rk_report layout's two buttons, question text and question container to
 * public fields. inflate builds the view tree and passes its root to bind. bind finds the four
 * views in order and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import info.lormedex.mobile.android.R;

public final class FragmentRkReportBinding implements ViewBinding {

    /**
     * Cast from the view handed to bind, so the layout's root element has to be a FrameLayout.
     */
    private final FrameLayout rootView;

    public final ExtendedFloatingActionButton rkBtnHistory;

    public final ExtendedFloatingActionButton rkBtnYesReport;

    public final TextView txReportQuestion;

    public final LinearLayout viewReportQuestion;

    private FragmentRkReportBinding(final FrameLayout rootView,
            final ExtendedFloatingActionButton rkBtnHistory,
            final ExtendedFloatingActionButton rkBtnYesReport, final TextView txReportQuestion,
            final LinearLayout viewReportQuestion) {
        this.rootView = rootView;
        this.rkBtnHistory = rkBtnHistory;
        this.rkBtnYesReport = rkBtnYesReport;
        this.txReportQuestion = txReportQuestion;
        this.viewReportQuestion = viewReportQuestion;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRkReportBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRkReportBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is left to the
        // addView call below, so the returned root is the layout's root and never the parent.
        final View root = inflater.inflate(R.layout.fragment_rk_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRkReportBinding bind(@NonNull final View rootView) {
        int id;
        // id always holds the id being searched for, so a break out of this block lets the throw
        // below report exactly which view was missing.
        missingId: {
            id = R.id.rk_btnHistory;
            final ExtendedFloatingActionButton rkBtnHistory = ViewBindings.findChildViewById(rootView, id);
            if (rkBtnHistory == null) {
                break missingId;
            }

            id = R.id.rk_btnYesReport;
            final ExtendedFloatingActionButton rkBtnYesReport = ViewBindings.findChildViewById(rootView, id);
            if (rkBtnYesReport == null) {
                break missingId;
            }

            id = R.id.txReportQuestion;
            final TextView txReportQuestion = ViewBindings.findChildViewById(rootView, id);
            if (txReportQuestion == null) {
                break missingId;
            }

            // findChildViewById searches only under this root, so this id resolves to this
            // layout's own container even though other bindings look up the same R.id constant.
            id = R.id.viewReportQuestion;
            final LinearLayout viewReportQuestion = ViewBindings.findChildViewById(rootView, id);
            if (viewReportQuestion == null) {
                break missingId;
            }

            return new FragmentRkReportBinding((FrameLayout) rootView, rkBtnHistory, rkBtnYesReport,
                    txReportQuestion, viewReportQuestion);
        }
        // For example, a layout lacking txReportQuestion breaks out with id set to that constant,
        // and the message ends with its resource name in package:id/txReportQuestion form.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
