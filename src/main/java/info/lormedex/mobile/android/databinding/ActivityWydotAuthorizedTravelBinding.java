/*
 * Binds the activity_wydot_authorized_travel layout, rooted at a WydotAuthorizedTravelContentView,
 * and holds its three buttons, two EditTexts, a TextView and a ListView. Inflation hands the root
 * to bind. bind finds each of the seven children by id in a fixed order, casts the root for
 * navigationContainer, and stops at the first missing id. A returned binding is therefore
 * complete, with each field set once and never changed.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.view.WydotAuthorizedTravelContentView;

public final class ActivityWydotAuthorizedTravelBinding implements ViewBinding {
  @NonNull
  private final WydotAuthorizedTravelContentView rootView;

  @NonNull
  public final Button addUser;

  @NonNull
  public final Button cancelValidateUser;

  /**
   * etPassword and etUserName are plain EditText references; this class neither reads nor changes
   * their text.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final TextView lbWtaLoggedUserName;

  /**
   * Same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final WydotAuthorizedTravelContentView navigationContainer;

  @NonNull
  public final Button validateUser;

  /**
   * bind only checks that the ListView exists; it sets no adapter or listener on it.
   */
  @NonNull
  public final ListView watlistview;

  private ActivityWydotAuthorizedTravelBinding(
      @NonNull WydotAuthorizedTravelContentView rootView, @NonNull Button addUser,
      @NonNull Button cancelValidateUser, @NonNull EditText etPassword,
      @NonNull EditText etUserName, @NonNull TextView lbWtaLoggedUserName,
      @NonNull WydotAuthorizedTravelContentView navigationContainer, @NonNull Button validateUser,
      @NonNull ListView watlistview) {
    this.rootView = rootView;
    this.addUser = addUser;
    this.cancelValidateUser = cancelValidateUser;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.lbWtaLoggedUserName = lbWtaLoggedUserName;
    this.navigationContainer = navigationContainer;
    this.validateUser = validateUser;
    this.watlistview = watlistview;
  }

  @Override
  @NonNull
  public WydotAuthorizedTravelContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWydotAuthorizedTravelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWydotAuthorizedTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the third argument, the inflater uses parent only for layout parameters. The
    // addView below attaches the root when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wydot_authorized_travel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWydotAuthorizedTravelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so after a break id holds the missing one; if add_user
    // and cancel_validate_user exist but etPassword does not, the message names etPassword.
    missingId: {
      id = R.id.add_user;
      Button addUser = ViewBindings.findChildViewById(rootView, id);
      if (addUser == null) {
        break missingId;
      }

      id = R.id.cancel_validate_user;
      Button cancelValidateUser = ViewBindings.findChildViewById(rootView, id);
      if (cancelValidateUser == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.lbWtaLoggedUserName;
      TextView lbWtaLoggedUserName = ViewBindings.findChildViewById(rootView, id);
      if (lbWtaLoggedUserName == null) {
        break missingId;
      }

      // Casting here rather than first means a root of the wrong type is reported only after the
      // five earlier lookups succeed.
      WydotAuthorizedTravelContentView navigationContainer = (WydotAuthorizedTravelContentView) rootView;

      id = R.id.validate_user;
      Button validateUser = ViewBindings.findChildViewById(rootView, id);
      if (validateUser == null) {
        break missingId;
      }

      id = R.id.watlistview;
      ListView watlistview = ViewBindings.findChildViewById(rootView, id);
      if (watlistview == null) {
        break missingId;
      }

      // The cast root fills both rootView and navigationContainer.
      return new ActivityWydotAuthorizedTravelBinding((WydotAuthorizedTravelContentView) rootView,
          addUser, cancelValidateUser, etPassword, etUserName, lbWtaLoggedUserName,
          navigationContainer, validateUser, watlistview);
    }
    // Produces, for example, "info.lormedex.mobile.android:id/watlistview".
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the resource name, so the log shows which view of
    // the layout is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
