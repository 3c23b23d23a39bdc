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
 * View binding for the rk_thank_you_exclusion_zones layout, the exclusion-zone panel of the
 * thank-you screen. Only the root is bound: the panel is shown or hidden as a whole.
 */
public final class RkThankYouExclusionZonesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private RkThankYouExclusionZonesBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RkThankYouExclusionZonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RkThankYouExclusionZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent still supplies the layout params; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.rk_thank_you_exclusion_zones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RkThankYouExclusionZonesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the layout's root is a LinearLayoutCompat.
    return new RkThankYouExclusionZonesBinding((LinearLayoutCompat) rootView);
  }
}
