/*
 * Binds the rk_thank_you_take_free_permitted layout to typed fields. inflate loads the layout
 * without attaching it, adds it to the parent when asked, and then calls bind. bind looks up seven
 * TextViews by ID under the root, in a fixed order, and passes them to the private constructor.
 * The first view that is not found stops the lookup and becomes a NullPointerException naming that
 * resource. The root view must be a LinearLayoutCompat, because bind casts it.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.lormedex.mobile.android.R;

public final class RkThankYouTakeFreePermittedBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; getRoot returns it, and the seven TextView fields are its
   * descendants.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView rkThankYouFreePermittedAware;

  @NonNull
  public final TextView rkThankYouFreePermittedCollect;

  @NonNull
  public final TextView rkThankYouFreePermittedNote1;

  @NonNull
  public final TextView rkThankYouFreePermittedNote2;

  @NonNull
  public final TextView rkThankYouFreePermittedNote3;

  @NonNull
  public final TextView rkThankYouFreePermittedNote4;

  @NonNull
  public final TextView rkThankYouFreePermittedNote5;

  private RkThankYouTakeFreePermittedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView rkThankYouFreePermittedAware, @NonNull TextView rkThankYouFreePermittedCollect,
      @NonNull TextView rkThankYouFreePermittedNote1, @NonNull TextView rkThankYouFreePermittedNote2,
      @NonNull TextView rkThankYouFreePermittedNote3, @NonNull TextView rkThankYouFreePermittedNote4,
      @NonNull TextView rkThankYouFreePermittedNote5) {
    this.rootView = rootView;
    this.rkThankYouFreePermittedAware = rkThankYouFreePermittedAware;
    this.rkThankYouFreePermittedCollect = rkThankYouFreePermittedCollect;
    this.rkThankYouFreePermittedNote1 = rkThankYouFreePermittedNote1;
    this.rkThankYouFreePermittedNote2 = rkThankYouFreePermittedNote2;
    this.rkThankYouFreePermittedNote3 = rkThankYouFreePermittedNote3;
    this.rkThankYouFreePermittedNote4 = rkThankYouFreePermittedNote4;
    this.rkThankYouFreePermittedNote5 = rkThankYouFreePermittedNote5;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RkThankYouTakeFreePermittedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and the caller must add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RkThankYouTakeFreePermittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; addView then attaches it separately. When a parent is given, it still supplies the
    // layout params. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.rk_thank_you_take_free_permitted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RkThankYouTakeFreePermittedBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it names the view that was
    // missing.
    int id;
    // Labeled block: any null lookup breaks out to the throw below, and the return inside runs
    // only when all seven views are found.
    missingId: {
      id = R.id.rk_thank_you_free_permitted_aware;
      TextView rkThankYouFreePermittedAware = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouFreePermittedAware == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_free_permitted_collect;
      TextView rkThankYouFreePermittedCollect = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouFreePermittedCollect == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_free_permitted_note1;
      TextView rkThankYouFreePermittedNote1 = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouFreePermittedNote1 == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_free_permitted_note2;
      TextView rkThankYouFreePermittedNote2 = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouFreePermittedNote2 == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_free_permitted_note3;
      TextView rkThankYouFreePermittedNote3 = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouFreePermittedNote3 == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_free_permitted_note4;
      TextView rkThankYouFreePermittedNote4 = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouFreePermittedNote4 == null) {
        break missingId;
      }

      id = R.id.rk_thank_you_free_permitted_note5;
      TextView rkThankYouFreePermittedNote5 = ViewBindings.findChildViewById(rootView, id);
      if (rkThankYouFreePermittedNote5 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other root type fails
      // here with ClassCastException.
      return new RkThankYouTakeFreePermittedBinding((LinearLayoutCompat) rootView,
          rkThankYouFreePermittedAware, rkThankYouFreePermittedCollect,
          rkThankYouFreePermittedNote1, rkThankYouFreePermittedNote2, rkThankYouFreePermittedNote3,
          rkThankYouFreePermittedNote4, rkThankYouFreePermittedNote5);
    }
    // Turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
