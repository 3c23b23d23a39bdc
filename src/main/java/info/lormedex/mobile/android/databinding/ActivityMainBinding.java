/*
 * Binds the activity_main layout, whose root must be a MainContentView, to typed fields for the
 * menu list and the version text. inflate hands the new root to bind, which either finds both
 * children or throws, naming the first missing ID.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.view.MainContentView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final MainContentView rootView;

  @NonNull
  public final ListView listMainMenu;

  @NonNull
  public final MainContentView navigationContainer;

  @NonNull
  public final TextView txVersion;

  /**
   * Only bind calls this constructor, after both child views have been found.
   */
  private ActivityMainBinding(@NonNull MainContentView rootView, @NonNull ListView listMainMenu,
      @NonNull MainContentView navigationContainer, @NonNull TextView txVersion) {
    this.rootView = rootView;
    this.listMainMenu = listMainMenu;
    this.navigationContainer = navigationContainer;
    this.txVersion = txVersion;
  }

  @Override
  @NonNull
  public MainContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then passed to bind; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves id holding the searched ID and jumps past the return to the exception
    // below.
    missingId: {
      id = R.id.list_main_menu;
      ListView listMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (listMainMenu == null) {
        break missingId;
      }

      // The container is the root itself rather than a child, so it needs no lookup, only a cast
      // that fails if the root is another type.
      MainContentView navigationContainer = (MainContentView) rootView;

      id = R.id.txVersion;
      TextView txVersion = ViewBindings.findChildViewById(rootView, id);
      if (txVersion == null) {
        break missingId;
      }

      // The same root object fills both rootView and navigationContainer.
      return new ActivityMainBinding((MainContentView) rootView, listMainMenu, navigationContainer,
          txVersion);
    }
    // The resource name of the missing ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
