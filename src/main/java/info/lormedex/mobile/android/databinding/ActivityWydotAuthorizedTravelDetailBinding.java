/*
 * Binds the activity_wydot_authorized_travel_detail layout, rooted at a
 * WydotAuthorizedTravelDetailContentView, and exposes thirteen TextViews: seven with the lb prefix
 * and six with the tx prefix. The two inflate methods build the view tree and pass its root to
 * bind. bind looks up every TextView by id in the order the fields are declared and throws at the
 * first one absent. The root is cast once for navigationContainer and again for rootView, so both
 * fields hold the same object.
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
import info.lormedex.mobile.android.view.WydotAuthorizedTravelDetailContentView;

public final class ActivityWydotAuthorizedTravelDetailBinding implements ViewBinding {
  @NonNull
  private final WydotAuthorizedTravelDetailContentView rootView;

  /**
   * The lb and tx fields are independent TextViews; bind does not pair them and sets no text on
   * any of them.
   */
  @NonNull
  public final TextView lbStatus;

  @NonNull
  public final TextView lbWtaAuthorizationCode;

  @NonNull
  public final TextView lbWtaDateTime;

  @NonNull
  public final TextView lbWtaDetailLoggedUserName;

  @NonNull
  public final TextView lbWtaMessage;

  @NonNull
  public final TextView lbWtaName;

  @NonNull
  public final TextView lbWtaNotice;

  /**
   * Not a child view: this is rootView again.
   */
  @NonNull
  public final WydotAuthorizedTravelDetailContentView navigationContainer;

  @NonNull
  public final TextView txWtaAuthorizationCode;

  @NonNull
  public final TextView txWtaDateTime;

  @NonNull
  public final TextView txWtaMessage;

  @NonNull
  public final TextView txWtaName;

  @NonNull
  public final TextView txWtaNotice;

  @NonNull
  public final TextView txWtaStatus;

  /**
   * Private, so only bind can create an instance, and only after every lookup has passed; the
   * argument order must match the list bind passes.
   */
  private ActivityWydotAuthorizedTravelDetailBinding(
      @NonNull WydotAuthorizedTravelDetailContentView rootView, @NonNull TextView lbStatus,
      @NonNull TextView lbWtaAuthorizationCode, @NonNull TextView lbWtaDateTime,
      @NonNull TextView lbWtaDetailLoggedUserName, @NonNull TextView lbWtaMessage,
      @NonNull TextView lbWtaName, @NonNull TextView lbWtaNotice,
      @NonNull WydotAuthorizedTravelDetailContentView navigationContainer,
      @NonNull TextView txWtaAuthorizationCode, @NonNull TextView txWtaDateTime,
      @NonNull TextView txWtaMessage, @NonNull TextView txWtaName, @NonNull TextView txWtaNotice,
      @NonNull TextView txWtaStatus) {
    this.rootView = rootView;
    this.lbStatus = lbStatus;
    this.lbWtaAuthorizationCode = lbWtaAuthorizationCode;
    this.lbWtaDateTime = lbWtaDateTime;
    this.lbWtaDetailLoggedUserName = lbWtaDetailLoggedUserName;
    this.lbWtaMessage = lbWtaMessage;
    this.lbWtaName = lbWtaName;
    this.lbWtaNotice = lbWtaNotice;
    this.navigationContainer = navigationContainer;
    this.txWtaAuthorizationCode = txWtaAuthorizationCode;
    this.txWtaDateTime = txWtaDateTime;
    this.txWtaMessage = txWtaMessage;
    this.txWtaName = txWtaName;
    this.txWtaNotice = txWtaNotice;
    this.txWtaStatus = txWtaStatus;
  }

  @Override
  @NonNull
  public WydotAuthorizedTravelDetailContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWydotAuthorizedTravelDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot where it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWydotAuthorizedTravelDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself here; the flag is handled below, where parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wydot_authorized_travel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWydotAuthorizedTravelDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code with id still set
    // to the view that was sought. For a layout lacking only lbWtaNotice, the six earlier lookups
    // succeed and the exception names lbWtaNotice.
    missingId: {
      id = R.id.lbStatus;
      TextView lbStatus = ViewBindings.findChildViewById(rootView, id);
      if (lbStatus == null) {
        break missingId;
      }

      id = R.id.lbWtaAuthorizationCode;
      TextView lbWtaAuthorizationCode = ViewBindings.findChildViewById(rootView, id);
      if (lbWtaAuthorizationCode == null) {
        break missingId;
      }

      id = R.id.lbWtaDateTime;
      TextView lbWtaDateTime = ViewBindings.findChildViewById(rootView, id);
      if (lbWtaDateTime == null) {
        break missingId;
      }

      id = R.id.lbWtaDetailLoggedUserName;
      TextView lbWtaDetailLoggedUserName = ViewBindings.findChildViewById(rootView, id);
      if (lbWtaDetailLoggedUserName == null) {
        break missingId;
      }

      id = R.id.lbWtaMessage;
      TextView lbWtaMessage = ViewBindings.findChildViewById(rootView, id);
      if (lbWtaMessage == null) {
        break missingId;
      }

      id = R.id.lbWtaName;
      TextView lbWtaName = ViewBindings.findChildViewById(rootView, id);
      if (lbWtaName == null) {
        break missingId;
      }

      id = R.id.lbWtaNotice;
      TextView lbWtaNotice = ViewBindings.findChildViewById(rootView, id);
      if (lbWtaNotice == null) {
        break missingId;
      }

      // A root that is not a WydotAuthorizedTravelDetailContentView throws ClassCastException
      // here, which happens only after all seven lb lookups have passed.
      WydotAuthorizedTravelDetailContentView navigationContainer = (WydotAuthorizedTravelDetailContentView) rootView;

      // The six tx views follow the same pattern from here on; txWtaStatus is checked last, so it
      // is reported only when every other view exists.
      id = R.id.txWtaAuthorizationCode;
      TextView txWtaAuthorizationCode = ViewBindings.findChildViewById(rootView, id);
      if (txWtaAuthorizationCode == null) {
        break missingId;
      }

      id = R.id.txWtaDateTime;
      TextView txWtaDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txWtaDateTime == null) {
        break missingId;
      }

      id = R.id.txWtaMessage;
      TextView txWtaMessage = ViewBindings.findChildViewById(rootView, id);
      if (txWtaMessage == null) {
        break missingId;
      }

      id = R.id.txWtaName;
      TextView txWtaName = ViewBindings.findChildViewById(rootView, id);
      if (txWtaName == null) {
        break missingId;
      }

      id = R.id.txWtaNotice;
      TextView txWtaNotice = ViewBindings.findChildViewById(rootView, id);
      if (txWtaNotice == null) {
        break missingId;
      }

      id = R.id.txWtaStatus;
      TextView txWtaStatus = ViewBindings.findChildViewById(rootView, id);
      if (txWtaStatus == null) {
        break missingId;
      }

      // All thirteen TextViews are non-null at this point, matching the NonNull annotations on the
      // fields.
      return new ActivityWydotAuthorizedTravelDetailBinding(
          (WydotAuthorizedTravelDetailContentView) rootView, lbStatus, lbWtaAuthorizationCode,
          lbWtaDateTime, lbWtaDetailLoggedUserName, lbWtaMessage, lbWtaName, lbWtaNotice,
          navigationContainer, txWtaAuthorizationCode, txWtaDateTime, txWtaMessage, txWtaName,
          txWtaNotice, txWtaStatus);
    }
    // getResourceName gives the package:type/entry form, for example
    // "info.lormedex.mobile.android:id/txWtaStatus". The failure surfaces as NullPointerException,
    // so that is the type to catch if it must be handled.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookup stops at the break and never
    // checks later ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
