/*
 * Binds the list_item_rest_area_map_legend layout, whose only view is the TextView at its root,
 * exposed through getRoot and as text1. Callers without an existing view use inflate, which always
 * goes through bind.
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

public final class ListItemRestAreaMapLegendBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ListItemRestAreaMapLegendBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRestAreaMapLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRestAreaMapLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not left to the inflater, so the returned root is always this layout's
    // TextView and not the parent passed in.
    View root = inflater.inflate(R.layout.list_item_rest_area_map_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRestAreaMapLegendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to find, bind has no missing-id path; it fails only on a null root or a
    // root that is not a TextView.
    TextView text1 = (TextView) rootView;

    return new ListItemRestAreaMapLegendBinding((TextView) rootView, text1);
  }
}
