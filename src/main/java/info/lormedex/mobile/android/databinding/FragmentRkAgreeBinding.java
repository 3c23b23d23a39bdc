/*
 * Binds the four required views of the fragment_rk_agree layout to final fields: two
 * ExtendedFloatingActionButtons, a title TextView and the viewReportQuestion LinearLayout. Both
 * inflate overloads inflate without attaching, add the root to the parent if asked, and then pass
 * the root to bind. bind finds each view by ID and builds the instance through the private
 * constructor. A missing view makes bind throw a NullPointerException that names its ID.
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

public final class FragmentRkAgreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton rkAgreeIAgree;

  @NonNull
  public final ExtendedFloatingActionButton rkAgreeSubmitReport;

  @NonNull
  public final TextView rkAgreeTitle;

  /**
   * The same ID is required by the account-found and collect bindings, so every one of these
   * layouts must keep a LinearLayout under it.
   */
  @NonNull
  public final LinearLayout viewReportQuestion;

  private FragmentRkAgreeBinding(@NonNull FrameLayout rootView,
      @NonNull ExtendedFloatingActionButton rkAgreeIAgree,
      @NonNull ExtendedFloatingActionButton rkAgreeSubmitReport, @NonNull TextView rkAgreeTitle,
      @NonNull LinearLayout viewReportQuestion) {
    this.rootView = rootView;
    this.rkAgreeIAgree = rkAgreeIAgree;
    this.rkAgreeSubmitReport = rkAgreeSubmitReport;
    this.rkAgreeTitle = rkAgreeTitle;
    this.viewReportQuestion = viewReportQuestion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRkAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRkAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; calling with attachToParent true and a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.fragment_rk_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRkAgreeBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first one missing is reported by its ID.
    int id;
    // Example: if rk_agree_submit_report is absent, the first lookup succeeds and the second
    // breaks with id set to R.id.rk_agree_submit_report. rk_agree_title is then never looked up,
    // and the message names the submit button.
    missingId: {
      id = R.id.rk_agree_i_agree;
      ExtendedFloatingActionButton rkAgreeIAgree = ViewBindings.findChildViewById(rootView, id);
      if (rkAgreeIAgree == null) {
        break missingId;
      }

      id = R.id.rk_agree_submit_report;
      ExtendedFloatingActionButton rkAgreeSubmitReport = ViewBindings.findChildViewById(rootView, id);
      if (rkAgreeSubmitReport == null) {
        break missingId;
      }

      id = R.id.rk_agree_title;
      TextView rkAgreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rkAgreeTitle == null) {
        break missingId;
      }

      id = R.id.viewReportQuestion;
      LinearLayout viewReportQuestion = ViewBindings.findChildViewById(rootView, id);
      if (viewReportQuestion == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a FrameLayout throws ClassCastException here,
      // after all four lookups have passed.
      return new FragmentRkAgreeBinding((FrameLayout) rootView, rkAgreeIAgree, rkAgreeSubmitReport,
          rkAgreeTitle, viewReportQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
