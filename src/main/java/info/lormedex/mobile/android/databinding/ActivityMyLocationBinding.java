/*
 * Holds typed references to the views of the activity_my_location layout, whose root must be a
 * MyLocationContentView. Either inflate method builds the layout and hands its root to bind. bind
 * looks up the five TextViews by id in a fixed order and stops at the first one it cannot find.
 * Every field is final and set once by the private constructor, so callers get instances only
 * through inflate or bind.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.view.MyLocationContentView;

public final class ActivityMyLocationBinding implements ViewBinding {
  @NonNull
  private final MyLocationContentView rootView;

  @NonNull
  public final TextView latitudeText;

  @NonNull
  public final TextView longitudeText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView milepostText;

  /**
   * Refers to the same object as rootView, because bind fills both from the root itself, so it is
   * not a separate child view.
   */
  @NonNull
  public final MyLocationContentView navigationContainer;

  @NonNull
  public final TextView routeText;

  private ActivityMyLocationBinding(@NonNull MyLocationContentView rootView,
      @NonNull TextView latitudeText, @NonNull TextView longitudeText,
      @NonNull TextView messageText, @NonNull TextView milepostText,
      @NonNull MyLocationContentView navigationContainer, @NonNull TextView routeText) {
    this.rootView = rootView;
    this.latitudeText = latitudeText;
    this.longitudeText = longitudeText;
    this.messageText = messageText;
    this.milepostText = milepostText;
    this.navigationContainer = navigationContainer;
    this.routeText = routeText;
  }

  @Override
  @NonNull
  public MyLocationContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout parameters from the XML are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root; a given parent only supplies
    // layout parameters, and attaching happens below. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_my_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view; with
    // latitude_text found but longitude_text absent, the exception names longitude_text.
    missingId: {
      id = R.id.latitude_text;
      TextView latitudeText = ViewBindings.findChildViewById(rootView, id);
      if (latitudeText == null) {
        break missingId;
      }

      id = R.id.longitude_text;
      TextView longitudeText = ViewBindings.findChildViewById(rootView, id);
      if (longitudeText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.milepost_text;
      TextView milepostText = ViewBindings.findChildViewById(rootView, id);
      if (milepostText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MyLocationContentView, and it runs
      // only after the four earlier lookups succeed.
      MyLocationContentView navigationContainer = (MyLocationContentView) rootView;

      id = R.id.route_text;
      TextView routeText = ViewBindings.findChildViewById(rootView, id);
      if (routeText == null) {
        break missingId;
      }

      return new ActivityMyLocationBinding((MyLocationContentView) rootView, latitudeText,
          longitudeText, messageText, milepostText, navigationContainer, routeText);
    }
    // Yields a name such as "info.lormedex.mobile.android:id/latitude_text" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
