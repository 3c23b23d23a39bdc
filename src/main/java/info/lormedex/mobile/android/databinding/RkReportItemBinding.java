/*
 * Binds the rk_report_item layout, where the root TextView is also the single named view
 * textViewFeelings. inflate builds the view detached, attaches it only when attachToParent is
 * true, then calls bind, which just checks and casts the root.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import info.lormedex.mobile.android.R;

public final class RkReportItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewFeelings;

  private RkReportItemBinding(@NonNull TextView rootView, @NonNull TextView textViewFeelings) {
    this.rootView = rootView;
    this.textViewFeelings = textViewFeelings;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RkReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RkReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it below.
    View root = inflater.inflate(R.layout.rk_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RkReportItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as textViewFeelings, so no lookup can fail; a root of another class
    // throws ClassCastException here.
    TextView textViewFeelings = (TextView) rootView;

    return new RkReportItemBinding((TextView) rootView, textViewFeelings);
  }
}
