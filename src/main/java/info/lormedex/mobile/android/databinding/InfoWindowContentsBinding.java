/*
 * Binds the views of the info_window_contents layout: a LinearLayout root holding an icon, an
 * image, a button and three text views. inflate creates the layout and hands the root to bind.
 * bind looks up each child by id, stops at the first one absent and throws, so a returned binding
 * always has all six views.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;

import info.lormedex.mobile.android.R;

public final class InfoWindowContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView snippet;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  private InfoWindowContentsBinding(@NonNull LinearLayout rootView, @NonNull IconTextView icon,
      @NonNull ImageView image, @NonNull TextView snippet, @NonNull Button submit,
      @NonNull TextView timestamp, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.snippet = snippet;
    this.submit = submit;
    this.timestamp = timestamp;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoWindowContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWindowContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced false so the returned view is the layout root itself; a requested
    // attachment happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.info_window_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWindowContentsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The six lookups run in field order; the first null breaks out with id still holding the
    // failing id, which the exception then names.
    missingId: {
      // The icon and title use framework ids from android.R rather than the app's R, so the layout
      // must give those two views the platform ids.
      id = android.R.id.icon;
      // The result is assigned as IconTextView, so a view with this id but of another class fails
      // with ClassCastException rather than giving null.
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.snippet;
      TextView snippet = ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout causes a ClassCastException here.
      return new InfoWindowContentsBinding((LinearLayout) rootView, icon, image, snippet, submit,
          timestamp, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
