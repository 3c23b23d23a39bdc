/*
 * Holds typed references to the views of the fragment_rk_thank_you_error layout: a FrameLayout
 * root with three text views, an extended floating action button and a linear layout. Callers get
 * an instance either from inflate, which builds the layout and then hands off to bind, or from
 * bind on a view tree that already exists. bind finds every child by its id before the constructor
 * runs, so an instance never exists with a view missing.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import info.lormedex.mobile.android.R;

public final class FragmentRkThankYouErrorBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rkThankYouErrorCertificate;

  @NonNull
  public final ExtendedFloatingActionButton rkThankYouErrorReturnToHome;

  @NonNull
  public final TextView rkThankYouErrorText;

  @NonNull
  public final TextView rkThankYouErrorTitle;

  @NonNull
  public final LinearLayout viewThankYouError;

  private FragmentRkThankYouErrorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView rkThankYouErrorCertificate,
      @NonNull ExtendedFloatingActionButton rkThankYouErrorReturnToHome,
      @NonNull TextView rkThankYouErrorText, @NonNull TextView rkThankYouErrorTitle,
      @NonNull LinearLayout viewThankYouError) {
    this.rootView = rootView;
    this.rkThankYouErrorCertificate = rkThankYouErrorCertificate;
    this.rkThankYouErrorReturnToHome = rkThankYouErrorReturnToHome;
    this.rkThankYouErrorText = rkThankYouErrorText;
    this.rkThankYouErrorTitle = rkThankYouErrorTitle;
    this.viewThankYouError = viewThankYouError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRkThankYouErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRkThankYouErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply to the root, but attachment is always false
    // here. Attaching is done below with addView, so bind always receives this layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_rk_thank_you_error, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRkThankYouErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup below sets id first, then breaks out of this labelled block on the first null
    // result. The exception therefore names the earliest missing view in this order, and the block
    // returns only when all five are found.
    missingId: {
      id = R.id.rk_thank_you_error_certificate;
      TextView rkThankYouErrorCertificate = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouErrorCertificate == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_error_return_to_home;
      ExtendedFloatingActionButton rkThankYouErrorReturnToHome = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouErrorReturnToHome == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_error_text;
      TextView rkThankYouErrorText = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouErrorText == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_error_title;
      TextView rkThankYouErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouErrorTitle == null) {
        break missingId;
      }

      id = R.id.viewThankYouError;
      LinearLayout viewThankYouError = ViewBindings.findChildViewById(rootView, id);
      if (viewThankYouError == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is anything other than a
      // FrameLayout.
      return new FragmentRkThankYouErrorBinding((FrameLayout) rootView,
          rkThankYouErrorCertificate, rkThankYouErrorReturnToHome, rkThankYouErrorText,
          rkThankYouErrorTitle, viewThankYouError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching here means a lookup failed; the message is the fixed prefix followed by the
    // resource name of the id assigned last.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
