/*
 * Holds typed references to the views of the activity_hands_free layout. inflate creates the
 * layout and passes its root to bind, which looks up each required child by ID and either builds
 * the binding or throws if one is absent. The root must be a HandsFreeContentView, and that same
 * object also serves as navigationContainer.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.view.HandsFreeContentView;

public final class ActivityHandsFreeBinding implements ViewBinding {
  /**
   * The inflated layout root; getRoot returns it, and it is what a caller places on screen.
   */
  @NonNull
  private final HandsFreeContentView rootView;

  @NonNull
  public final TextView bearingText;

  @NonNull
  public final TextView latitudeText;

  @NonNull
  public final TextView longitudeText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView milepostText;

  @NonNull
  public final HandsFreeContentView navigationContainer;

  @NonNull
  public final Button replayButton;

  @NonNull
  public final Button reportButton;

  @NonNull
  public final TextView routeText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final Button startStopButton;

  @NonNull
  public final TextView timeText;

  /**
   * Private, so bind is the only way to obtain an instance and every field is filled with a view
   * that was found.
   */
  private ActivityHandsFreeBinding(@NonNull HandsFreeContentView rootView,
      @NonNull TextView bearingText, @NonNull TextView latitudeText,
      @NonNull TextView longitudeText, @NonNull TextView messageText,
      @NonNull TextView milepostText, @NonNull HandsFreeContentView navigationContainer,
      @NonNull Button replayButton, @NonNull Button reportButton, @NonNull TextView routeText,
      @NonNull TextView speedText, @NonNull Button startStopButton, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.bearingText = bearingText;
    this.latitudeText = latitudeText;
    this.longitudeText = longitudeText;
    this.messageText = messageText;
    this.milepostText = milepostText;
    this.navigationContainer = navigationContainer;
    this.replayButton = replayButton;
    this.reportButton = reportButton;
    this.routeText = routeText;
    this.speedText = speedText;
    this.startStopButton = startStopButton;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public HandsFreeContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandsFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandsFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so that bind receives the layout root itself; the
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_hands_free, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandsFreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was searched
    // for, so the code after the block can name it. The lookups run in a fixed order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.bearing_text;
      TextView bearingText = ViewBindings.findChildViewById(rootView, id);
      if (bearingText == null) {
        break missingId;
      }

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

      // No lookup is needed here: the container is the root view itself, and the cast throws
      // ClassCastException if the layout root is another type.
      HandsFreeContentView navigationContainer = (HandsFreeContentView) rootView;

      id = R.id.replay_button;
      Button replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.report_button;
      Button reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.route_text;
      TextView routeText = ViewBindings.findChildViewById(rootView, id);
      if (routeText == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.start_stop_button;
      Button startStopButton = ViewBindings.findChildViewById(rootView, id);
      if (startStopButton == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root is cast again and stored both as rootView and as navigationContainer, so the two
      // fields refer to one object.
      return new ActivityHandsFreeBinding((HandsFreeContentView) rootView, bearingText,
          latitudeText, longitudeText, messageText, milepostText, navigationContainer,
          replayButton, reportButton, routeText, speedText, startStopButton, timeText);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
