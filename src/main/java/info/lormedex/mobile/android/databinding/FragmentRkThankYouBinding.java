/*
 * Binds the fragment_rk_thank_you layout to public fields: a title, a return button, an outer
 * container and five included sub-layouts, each wrapped in its own nested binding. inflate builds
 * the view tree and hands its root to bind. bind looks up the eight ids in order and binds each
 * included layout as soon as its root is found. A missing id ends in a NullPointerException naming
 * it; an exception from a nested bind leaves this method at once. A binding is returned only when
 * every step has succeeded.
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

public final class FragmentRkThankYouBinding implements ViewBinding {

    /**
     * Comes from casting the view given to bind, so this layout's root element has to be a
     * FrameLayout.
     */
    private final FrameLayout rootView;

    /**
     * Nested binding for an included layout, built by passing the include's root view to
     * RkThankYouExclusionZonesBinding.bind. The other four Include fields are built the same way
     * with their own binding classes.
     */
    public final RkThankYouExclusionZonesBinding rkThankYouExclusionZonesInclude;

    public final RkThankYouPermittedHoursBinding rkThankYouPermittedHoursInclude;

    public final RkThankYouPermittedBinding rkThankYouPermittedInclude;

    public final RkThankYouProhibitedBinding rkThankYouProhibitedInclude;

    public final ExtendedFloatingActionButton rkThankYouReturnToHome;

    public final RkThankYouTakeFreePermittedBinding rkThankYouTakeFreePermittedInclude;

    public final TextView rkThankYouTitle;

    public final LinearLayout viewThankYou;

    private FragmentRkThankYouBinding(final FrameLayout rootView,
            final RkThankYouExclusionZonesBinding rkThankYouExclusionZonesInclude,
            final RkThankYouPermittedHoursBinding rkThankYouPermittedHoursInclude,
            final RkThankYouPermittedBinding rkThankYouPermittedInclude,
            final RkThankYouProhibitedBinding rkThankYouProhibitedInclude,
            final ExtendedFloatingActionButton rkThankYouReturnToHome,
            final RkThankYouTakeFreePermittedBinding rkThankYouTakeFreePermittedInclude,
            final TextView rkThankYouTitle, final LinearLayout viewThankYou) {
        this.rootView = rootView;
        this.rkThankYouExclusionZonesInclude = rkThankYouExclusionZonesInclude;
        this.rkThankYouPermittedHoursInclude = rkThankYouPermittedHoursInclude;
        this.rkThankYouPermittedInclude = rkThankYouPermittedInclude;
        this.rkThankYouProhibitedInclude = rkThankYouProhibitedInclude;
        this.rkThankYouReturnToHome = rkThankYouReturnToHome;
        this.rkThankYouTakeFreePermittedInclude = rkThankYouTakeFreePermittedInclude;
        this.rkThankYouTitle = rkThankYouTitle;
        this.viewThankYou = viewThankYou;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRkThankYouBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // Returns a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRkThankYouBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The parent only lends layout params here; attachToRoot stays false so inflate returns
        // this layout's root, and attaching is left to the addView call below.
        final View root = inflater.inflate(R.layout.fragment_rk_thank_you, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a non-null parent is required.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRkThankYouBinding bind(@NonNull final View rootView) {
        int id;
        // Each lookup writes its id first, so a break out of this labeled block leaves id naming
        // the view that was not found. The throw after the block depends on this.
        missingId: {
            id = R.id.rk_thank_you_exclusion_zones_include;
            final View rkThankYouExclusionZonesInclude = ViewBindings.findChildViewById(rootView, id);
            if (rkThankYouExclusionZonesInclude == null) {
                break missingId;
            }
            // The nested bind runs right after its include is found and before the next id is
            // searched. If it throws, that exception leaves this method unchanged, and the later
            // ids, starting with rk_thank_you_permitted_hours_include, are never checked.
            final RkThankYouExclusionZonesBinding binding_rkThankYouExclusionZonesInclude = RkThankYouExclusionZonesBinding.bind(rkThankYouExclusionZonesInclude);

            id = R.id.rk_thank_you_permitted_hours_include;
            final View rkThankYouPermittedHoursInclude = ViewBindings.findChildViewById(rootView, id);
            if (rkThankYouPermittedHoursInclude == null) {
                break missingId;
            }
            final RkThankYouPermittedHoursBinding binding_rkThankYouPermittedHoursInclude = RkThankYouPermittedHoursBinding.bind(rkThankYouPermittedHoursInclude);

            id = R.id.rk_thank_you_permitted_include;
            final View rkThankYouPermittedInclude = ViewBindings.findChildViewById(rootView, id);
            if (rkThankYouPermittedInclude == null) {
                break missingId;
            }
            final RkThankYouPermittedBinding binding_rkThankYouPermittedInclude = RkThankYouPermittedBinding.bind(rkThankYouPermittedInclude);

            id = R.id.rk_thank_you_prohibited_include;
            final View rkThankYouProhibitedInclude = ViewBindings.findChildViewById(rootView, id);
            if (rkThankYouProhibitedInclude == null) {
                break missingId;
            }
            final RkThankYouProhibitedBinding binding_rkThankYouProhibitedInclude = RkThankYouProhibitedBinding.bind(rkThankYouProhibitedInclude);

            id = R.id.rk_thank_you_return_to_home;
            final ExtendedFloatingActionButton rkThankYouReturnToHome = ViewBindings.findChildViewById(rootView, id);
            if (rkThankYouReturnToHome == null) {
                break missingId;
            }

            // Same pattern as the earlier includes. A failure inside
            // RkThankYouTakeFreePermittedBinding.bind is reported by that call, not by the
            // missing-id message below.
            id = R.id.rk_thank_you_take_free_permitted_include;
            final View rkThankYouTakeFreePermittedInclude = ViewBindings.findChildViewById(rootView, id);
            if (rkThankYouTakeFreePermittedInclude == null) {
                break missingId;
            }
            final RkThankYouTakeFreePermittedBinding binding_rkThankYouTakeFreePermittedInclude = RkThankYouTakeFreePermittedBinding.bind(rkThankYouTakeFreePermittedInclude);

            id = R.id.rk_thank_you_title;
            final TextView rkThankYouTitle = ViewBindings.findChildViewById(rootView, id);
            if (rkThankYouTitle == null) {
                break missingId;
            }

            // findChildViewById only searches under this root, so the id resolves within this
            // layout.
            id = R.id.viewThankYou;
            final LinearLayout viewThankYou = ViewBindings.findChildViewById(rootView, id);
            if (viewThankYou == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view and all five nested binds returned
            // without throwing.
            return new FragmentRkThankYouBinding((FrameLayout) rootView,
                    binding_rkThankYouExclusionZonesInclude,
                    binding_rkThankYouPermittedHoursInclude, binding_rkThankYouPermittedInclude,
                    binding_rkThankYouProhibitedInclude, rkThankYouReturnToHome,
                    binding_rkThankYouTakeFreePermittedInclude, rkThankYouTitle, viewThankYou);
        }
        // For example, a layout missing rk_thank_you_title leaves id at that constant, and the
        // message ends with its package:id/rk_thank_you_title resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
