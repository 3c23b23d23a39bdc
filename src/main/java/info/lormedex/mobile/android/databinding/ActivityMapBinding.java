/*
 * Binds the activity_map layout to typed fields: the map view, three legend and layer lists, the
 * image gallery and its scroll container, the drawer pieces, a refresh button, a loading bar and
 * the last-refresh text. inflate creates the layout unattached and hands its root to bind, which
 * looks up every child in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing ID. The root must be a MapContentView, and that
 * same object is exposed as navigationContainer.
 */
package info.lormedex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.view.MapContentView;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final MapContentView rootView;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final LinearLayout imageGallery;

  @NonNull
  public final FrameLayout imageGalleryContainer;

  @NonNull
  public final HorizontalScrollView imageGalleryScroll;

  @NonNull
  public final ListView listMapLayers;

  @NonNull
  public final ListView listMapLegend;

  @NonNull
  public final ListView listRestAreaMapLegend;

  /**
   * The map area is a Google Maps MapView, so whoever hosts it must forward lifecycle calls such
   * as onCreate and onResume for the map to render.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final MapContentView navigationContainer;

  @NonNull
  public final FrameLayout navigationContent;

  @NonNull
  public final LinearLayout navigationDrawer;

  @NonNull
  public final ProgressBar progressMapLoading;

  @NonNull
  public final TextView textviewLastRefreshDate;

  /**
   * Private, so instances come only from bind, after every view has been located.
   */
  private ActivityMapBinding(@NonNull MapContentView rootView, @NonNull Button buttonRefresh,
      @NonNull LinearLayout imageGallery, @NonNull FrameLayout imageGalleryContainer,
      @NonNull HorizontalScrollView imageGalleryScroll, @NonNull ListView listMapLayers,
      @NonNull ListView listMapLegend, @NonNull ListView listRestAreaMapLegend, @NonNull MapView map,
      @NonNull MapContentView navigationContainer, @NonNull FrameLayout navigationContent,
      @NonNull LinearLayout navigationDrawer, @NonNull ProgressBar progressMapLoading,
      @NonNull TextView textviewLastRefreshDate) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.imageGallery = imageGallery;
    this.imageGalleryContainer = imageGalleryContainer;
    this.imageGalleryScroll = imageGalleryScroll;
    this.listMapLayers = listMapLayers;
    this.listMapLegend = listMapLegend;
    this.listRestAreaMapLegend = listRestAreaMapLegend;
    this.map = map;
    this.navigationContainer = navigationContainer;
    this.navigationContent = navigationContent;
    this.navigationDrawer = navigationDrawer;
    this.progressMapLoading = progressMapLoading;
    this.textviewLastRefreshDate = textviewLastRefreshDate;
  }

  @Override
  @NonNull
  public MapContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the result, so bind works on it
    // directly; the parent, when given, only supplies layout params until it is added below.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On each failed lookup the block is left with id set to that view's ID; reaching the return
    // inside the block means every lookup succeeded.
    missingId: {
      id = R.id.button_refresh;
      Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.image_gallery;
      LinearLayout imageGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageGallery == null) {
        break missingId;
      }

      id = R.id.image_gallery_container;
      FrameLayout imageGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryContainer == null) {
        break missingId;
      }

      id = R.id.image_gallery_scroll;
      HorizontalScrollView imageGalleryScroll = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryScroll == null) {
        break missingId;
      }

      id = R.id.list_map_layers;
      ListView listMapLayers = ViewBindings.findChildViewById(rootView, id);
      if (listMapLayers == null) {
        break missingId;
      }

      id = R.id.list_map_legend;
      ListView listMapLegend = ViewBindings.findChildViewById(rootView, id);
      if (listMapLegend == null) {
        break missingId;
      }

      id = R.id.list_rest_area_map_legend;
      ListView listRestAreaMapLegend = ViewBindings.findChildViewById(rootView, id);
      if (listRestAreaMapLegend == null) {
        break missingId;
      }

      // The map is looked up like the other children; a layout without this ID makes bind throw
      // before any binding exists.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // navigationContainer is the root cast to MapContentView, not a child lookup, so it cannot
      // be missing, but a root of another type makes the cast throw.
      MapContentView navigationContainer = (MapContentView) rootView;

      id = R.id.navigation_content;
      FrameLayout navigationContent = ViewBindings.findChildViewById(rootView, id);
      if (navigationContent == null) {
        break missingId;
      }

      id = R.id.navigation_drawer;
      LinearLayout navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.progress_map_loading;
      ProgressBar progressMapLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressMapLoading == null) {
        break missingId;
      }

      id = R.id.textview_last_refresh_date;
      TextView textviewLastRefreshDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewLastRefreshDate == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and navigationContainer.
      return new ActivityMapBinding((MapContentView) rootView, buttonRefresh, imageGallery,
          imageGalleryContainer, imageGalleryScroll, listMapLayers, listMapLegend,
          listRestAreaMapLegend, map, navigationContainer, navigationContent, navigationDrawer,
          progressMapLoading, textviewLastRefreshDate);
    }
    // The numeric ID is turned into its resource name so the exception message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
