/*
 * Binds the activity_report_roadkill layout, whose root is an RkReportContentView containing a
 * FrameLayout with id rk_fragment_container. The inflate methods build the layout and pass its
 * root to bind. bind requires that one child and returns a holder of both views that cannot change
 * afterwards.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.view.RkReportContentView;

public final class ActivityReportRoadkillBinding implements ViewBinding {
  @NonNull
  private final RkReportContentView rootView;

  /**
   * Same object as rootView, exposed under the layout's own name.
   */
  @NonNull
  public final RkReportContentView navigationContainer;

  @NonNull
  public final FrameLayout rkFragmentContainer;

  private ActivityReportRoadkillBinding(@NonNull RkReportContentView rootView,
      @NonNull RkReportContentView navigationContainer,
      @NonNull FrameLayout rkFragmentContainer) {
    this.rootView = rootView;
    this.navigationContainer = navigationContainer;
    this.rkFragmentContainer = rkFragmentContainer;
  }

  @Override
  @NonNull
  public RkReportContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportRoadkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportRoadkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; that is left to the check below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_roadkill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportRoadkillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cast comes first, so a root of another type fails with ClassCastException before
      // the child lookup runs.
      RkReportContentView navigationContainer = (RkReportContentView) rootView;

      id = R.id.rk_fragment_container;
      FrameLayout rkFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rkFragmentContainer == null) {
        break missingId;
      }

      return new ActivityReportRoadkillBinding((RkReportContentView) rootView, navigationContainer,
          rkFragmentContainer);
    }
    // Reached only when rk_fragment_container is absent, the only id this method assigns, so the
    // message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
