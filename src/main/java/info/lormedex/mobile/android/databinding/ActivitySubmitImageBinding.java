/*
 * Binds the activity_submit_image layout, whose root must be a SubmitImageContentView, and exposes
 * its buttons, guidelines, image, labels and two EditTextKBDetector fields. The inflate methods
 * create the layout and pass its root to bind. bind fetches each of the eleven child views by id
 * in declaration order and throws at the first one absent, so a returned instance has every field
 * non-null. All fields are final, so one binding stays tied to one inflated view tree.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.presenter.EditTextKBDetector;
import info.lormedex.mobile.android.view.SubmitImageContentView;

public final class ActivitySubmitImageBinding implements ViewBinding {
  @NonNull
  private final SubmitImageContentView rootView;

  @NonNull
  public final Button buttonPhotoLibrary;

  @NonNull
  public final Button buttonSubmitImage;

  @NonNull
  public final Button buttonTakePicture;

  /**
   * Guidelines are looked up and checked like any other view, so removing one from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageLabel;

  @NonNull
  public final TextView labelNotes;

  @NonNull
  public final TextView labelPhotoCreditName;

  /**
   * Same instance as rootView; bind searches for no separate view to fill it.
   */
  @NonNull
  public final SubmitImageContentView navigationContainer;

  /**
   * Typed as EditTextKBDetector, so the layout's notes view must be of that class; the generic
   * lookup result is cast on assignment in bind, and an incompatible view fails there with
   * ClassCastException.
   */
  @NonNull
  public final EditTextKBDetector notes;

  @NonNull
  public final EditTextKBDetector photoCreditName;

  private ActivitySubmitImageBinding(@NonNull SubmitImageContentView rootView,
      @NonNull Button buttonPhotoLibrary, @NonNull Button buttonSubmitImage,
      @NonNull Button buttonTakePicture, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ImageView image, @NonNull TextView imageLabel,
      @NonNull TextView labelNotes, @NonNull TextView labelPhotoCreditName,
      @NonNull SubmitImageContentView navigationContainer, @NonNull EditTextKBDetector notes,
      @NonNull EditTextKBDetector photoCreditName) {
    this.rootView = rootView;
    this.buttonPhotoLibrary = buttonPhotoLibrary;
    this.buttonSubmitImage = buttonSubmitImage;
    this.buttonTakePicture = buttonTakePicture;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.image = image;
    this.imageLabel = imageLabel;
    this.labelNotes = labelNotes;
    this.labelPhotoCreditName = labelPhotoCreditName;
    this.navigationContainer = navigationContainer;
    this.notes = notes;
    this.photoCreditName = photoCreditName;
  }

  @Override
  @NonNull
  public SubmitImageContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the addView below is the only attachment; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_submit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the same order as the constructor's parameters. The value left in id when a
    // check fails decides which view the exception names: with guideline present but guideline2
    // missing, guideline2 is reported.
    missingId: {
      id = R.id.button_photo_library;
      Button buttonPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhotoLibrary == null) {
        break missingId;
      }

      id = R.id.button_submit_image;
      Button buttonSubmitImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitImage == null) {
        break missingId;
      }

      id = R.id.button_take_picture;
      Button buttonTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePicture == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_label;
      TextView imageLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageLabel == null) {
        break missingId;
      }

      id = R.id.label_notes;
      TextView labelNotes = ViewBindings.findChildViewById(rootView, id);
      if (labelNotes == null) {
        break missingId;
      }

      id = R.id.label_photo_credit_name;
      TextView labelPhotoCreditName = ViewBindings.findChildViewById(rootView, id);
      if (labelPhotoCreditName == null) {
        break missingId;
      }

      // The root cast sits between the label lookups and the notes lookup, so a root of the wrong
      // type is caught only after the nine earlier views are found.
      SubmitImageContentView navigationContainer = (SubmitImageContentView) rootView;

      id = R.id.notes;
      EditTextKBDetector notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.photo_credit_name;
      EditTextKBDetector photoCreditName = ViewBindings.findChildViewById(rootView, id);
      if (photoCreditName == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as navigationContainer, so getRoot and
      // navigationContainer return the same object.
      return new ActivitySubmitImageBinding((SubmitImageContentView) rootView, buttonPhotoLibrary,
          buttonSubmitImage, buttonTakePicture, guideline, guideline2, image, imageLabel,
          labelNotes, labelPhotoCreditName, navigationContainer, notes, photoCreditName);
    }
    // Produces, for example, "info.lormedex.mobile.android:id/notes" when notes is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a resource error, and its message
    // is built from the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
