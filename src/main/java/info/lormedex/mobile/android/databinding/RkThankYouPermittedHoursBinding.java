package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import info.lormedex.mobile.android.R;

/**
 * View binding for the rk_thank_you_permitted_hours layout, the permitted-hours panel of the
 * thank-you screen. Only the root is bound: the panel is shown or hidden as a whole.
 */
public final class RkThankYouPermittedHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private RkThankYouPermittedHoursBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RkThankYouPermittedHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RkThankYouPermittedHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent still supplies the layout params; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.rk_thank_you_permitted_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RkThankYouPermittedHoursBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the layout's root is a LinearLayoutCompat.
    return new RkThankYouPermittedHoursBinding((LinearLayoutCompat) rootView);
  }
}
