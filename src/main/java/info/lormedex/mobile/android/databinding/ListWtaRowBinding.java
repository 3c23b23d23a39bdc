/*
 * Holds the six TextViews of the list_wta_row layout under a RelativeLayout root. inflate creates
 * the row, adds it to a parent if asked, and passes it to bind. bind resolves the six ids in turn
 * and either returns a complete binding or throws, naming the first id not found. Every field of
 * an instance is therefore non-null.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.lormedex.mobile.android.R;

public final class ListWtaRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView watAuthorizationCode;

  @NonNull
  public final TextView watDateTime;

  @NonNull
  public final TextView watMessage;

  @NonNull
  public final TextView watName;

  @NonNull
  public final TextView watNotice;

  @NonNull
  public final TextView watStatus;

  private ListWtaRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView watAuthorizationCode, @NonNull TextView watDateTime,
      @NonNull TextView watMessage, @NonNull TextView watName, @NonNull TextView watNotice,
      @NonNull TextView watStatus) {
    this.rootView = rootView;
    this.watAuthorizationCode = watAuthorizationCode;
    this.watDateTime = watDateTime;
    this.watMessage = watMessage;
    this.watName = watName;
    this.watNotice = watNotice;
    this.watStatus = watStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWtaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWtaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the row take the parent's layout params
    // while still returning the row itself.
    View root = inflater.inflate(R.layout.list_wta_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWtaRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in this order: authorization code, date-time, message, name, notice, status. If
    // both watName and watStatus are absent, only watName is reported, because the block exits at
    // the first null.
    missingId: {
      id = R.id.watAuthorizationCode;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // the id, and that null drives the break.
      TextView watAuthorizationCode = ViewBindings.findChildViewById(rootView, id);
      if (watAuthorizationCode == null) {
        break missingId;
      }

      id = R.id.watDateTime;
      TextView watDateTime = ViewBindings.findChildViewById(rootView, id);
      if (watDateTime == null) {
        break missingId;
      }

      id = R.id.watMessage;
      TextView watMessage = ViewBindings.findChildViewById(rootView, id);
      if (watMessage == null) {
        break missingId;
      }

      id = R.id.watName;
      TextView watName = ViewBindings.findChildViewById(rootView, id);
      if (watName == null) {
        break missingId;
      }

      id = R.id.watNotice;
      TextView watNotice = ViewBindings.findChildViewById(rootView, id);
      if (watNotice == null) {
        break missingId;
      }

      id = R.id.watStatus;
      TextView watStatus = ViewBindings.findChildViewById(rootView, id);
      if (watStatus == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ListWtaRowBinding((RelativeLayout) rootView, watAuthorizationCode, watDateTime,
          watMessage, watName, watNotice, watStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
