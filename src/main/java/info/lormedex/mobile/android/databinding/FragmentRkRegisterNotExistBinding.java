/*
 * Binds the views of the fragment_rk_register_not_exist layout to typed public fields, so a
 * fragment can reach the form, the continue button, two text views, an included field group and a
 * question container without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up six required children by id in a fixed order and then
 * calls the private constructor. The first child that cannot be found stops the lookups and ends
 * in a NullPointerException naming that id, so a binding is returned only when every looked-up
 * view was found.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import info.lormedex.mobile.android.R;

public final class FragmentRkRegisterNotExistBinding implements ViewBinding {

    /**
     * Root of the inflated layout. bind casts the view it is given to FrameLayout, so the layout's
     * top element must be a FrameLayout or the cast throws ClassCastException.
     */
    private final FrameLayout rootView;

    public final LinearLayoutCompat rkRegisterForm;

    public final ExtendedFloatingActionButton rkRegisterNotExistContinue;

    public final TextView rkRegisterNotExistNoRecords;

    public final TextView rkRegisterNotExistRegisterInfo;

    /**
     * Holds a nested binding rather than a plain view: bind finds the included layout's root by id
     * and wraps it with RkReportRegisterFieldsBinding.bind.
     */
    public final RkReportRegisterFieldsBinding rkReportRegisterFieldsInclude;

    public final LinearLayout viewReportQuestion;

    private FragmentRkRegisterNotExistBinding(final FrameLayout rootView,
            final LinearLayoutCompat rkRegisterForm,
            final ExtendedFloatingActionButton rkRegisterNotExistContinue,
            final TextView rkRegisterNotExistNoRecords,
            final TextView rkRegisterNotExistRegisterInfo,
            final RkReportRegisterFieldsBinding rkReportRegisterFieldsInclude,
            final LinearLayout viewReportQuestion) {
        this.rootView = rootView;
        this.rkRegisterForm = rkRegisterForm;
        this.rkRegisterNotExistContinue = rkRegisterNotExistContinue;
        this.rkRegisterNotExistNoRecords = rkRegisterNotExistNoRecords;
        this.rkRegisterNotExistRegisterInfo = rkRegisterNotExistRegisterInfo;
        this.rkReportRegisterFieldsInclude = rkReportRegisterFieldsInclude;
        this.viewReportQuestion = viewReportQuestion;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRkRegisterNotExistBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRkRegisterNotExistBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given. The parent still supplies
        // layout params for the root, and inflate returns the layout's own root rather than the
        // parent; attaching happens below only if attachToParent is set.
        final View root = inflater.inflate(R.layout.fragment_rk_register_not_exist, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRkRegisterNotExistBinding bind(@NonNull final View rootView) {
        int id;
        // Each step stores its id in id before searching, and a null result breaks out of this
        // labeled block to the throw below. For example, if the form is found but
        // rk_register_not_exist_continue is not, id still holds that second id when the block is
        // left, so the error names the first missing view in this order.
        missingId: {
            id = R.id.rk_register_form;
            final LinearLayoutCompat rkRegisterForm = ViewBindings.findChildViewById(rootView, id);
            if (rkRegisterForm == null) {
                break missingId;
            }

            id = R.id.rk_register_not_exist_continue;
            final ExtendedFloatingActionButton rkRegisterNotExistContinue = ViewBindings.findChildViewById(rootView, id);
            if (rkRegisterNotExistContinue == null) {
                break missingId;
            }

            id = R.id.rk_register_not_exist_no_records;
            final TextView rkRegisterNotExistNoRecords = ViewBindings.findChildViewById(rootView, id);
            if (rkRegisterNotExistNoRecords == null) {
                break missingId;
            }

            id = R.id.rk_register_not_exist_register_info;
            final TextView rkRegisterNotExistRegisterInfo = ViewBindings.findChildViewById(rootView, id);
            if (rkRegisterNotExistRegisterInfo == null) {
                break missingId;
            }

            id = R.id.rk_report_register_fields_include;
            final View rkReportRegisterFieldsInclude = ViewBindings.findChildViewById(rootView, id);
            if (rkReportRegisterFieldsInclude == null) {
                break missingId;
            }
            // If the nested bind throws, that exception leaves this method before
            // viewReportQuestion is looked up.
            final RkReportRegisterFieldsBinding binding_rkReportRegisterFieldsInclude = RkReportRegisterFieldsBinding.bind(rkReportRegisterFieldsInclude);

            id = R.id.viewReportQuestion;
            final LinearLayout viewReportQuestion = ViewBindings.findChildViewById(rootView, id);
            if (viewReportQuestion == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded.
            return new FragmentRkRegisterNotExistBinding((FrameLayout) rootView, rkRegisterForm,
                    rkRegisterNotExistContinue, rkRegisterNotExistNoRecords,
                    rkRegisterNotExistRegisterInfo, binding_rkReportRegisterFieldsInclude,
                    viewReportQuestion);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message reads
        // like "Missing required view with ID: <package>:id/rk_register_form" instead of a bare
        // number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
