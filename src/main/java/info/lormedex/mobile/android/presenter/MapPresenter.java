/*
 * Runs a map screen: it wires a Google map to a marker cluster manager and a line manager, fills
 * the drawer's layer and legend lists, and shows one layer at a time. The chosen layer is kept as
 * an index in default shared preferences. A layer tap, map readiness or a matching data-update
 * success all go through loadSelectedLayer, which clears markers and lines, cancels running load
 * tasks by class name and starts new background tasks that fill the cluster or line manager.
 * Camera moves are debounced through a Handler so that only the line layers reload for the new
 * bounds. Tapping an info window opens an image gallery for webcams and incidents, or an
 * availability dialog for truck parking that updates the local repository and posts a form with
 * OkHttp. The map, cluster manager and line manager stay null until onMapReady, so no layer can
 * load before it.
 */
package info.lormedex.mobile.android.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.app.MainApplication;
import info.lormedex.mobile.android.async.LoadConditionsClusterLayerTask;
import info.lormedex.mobile.android.async.LoadConditionsPolylineLayerTask;
import info.lormedex.mobile.android.async.LoadConstructionClusterLayerTask;
import info.lormedex.mobile.android.async.LoadConstructionPolylineLayerTask;
import info.lormedex.mobile.android.async.LoadIncidentsClusterLayerTask;
import info.lormedex.mobile.android.async.LoadIncidentsPolylineLayerTask;
import info.lormedex.mobile.android.async.LoadRWISLayerTask;
import info.lormedex.mobile.android.async.LoadRestAreasLayerTask;
import info.lormedex.mobile.android.async.LoadTruckParkingLayerTask;
import info.lormedex.mobile.android.async.LoadWebcamsLayerTask;
import info.lormedex.mobile.android.async.MapPolylineLayerTaskParam;
import info.lormedex.mobile.android.async.TaskManager;
import info.lormedex.mobile.android.map.CustomClusterItem;
import info.lormedex.mobile.android.map.CustomClusterRenderer;
import info.lormedex.mobile.android.map.CustomInfoWindowAdapter;
import info.lormedex.mobile.android.map.IncidentClusterItem;
import info.lormedex.mobile.android.map.MapHelper;
import info.lormedex.mobile.android.map.PolylineManager;
import info.lormedex.mobile.android.map.TruckParkingClusterItem;
import info.lormedex.mobile.android.map.WebcamClusterItem;
import info.lormedex.mobile.android.model.IncidentImage;
import info.lormedex.mobile.android.model.TruckParking;
import info.lormedex.mobile.android.model.WebcamImage;
import info.lormedex.mobile.android.net.MegaServiceHelper;
import info.lormedex.mobile.android.net.RequestManager;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.TruckParkingRepo;
import info.lormedex.mobile.android.util.ApiRequestUtils;
import info.lormedex.mobile.android.util.DeviceInfoProvider;
import info.lormedex.mobile.android.util.SupportHelper;
import info.lormedex.mobile.android.view.MapContentView;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map's ready callback, its camera-idle listener, the Handler callback for the
 * debounced camera message, and the cluster manager's click listeners for clusters, items and
 * their info windows.
 */
public class MapPresenter extends BasePresenter implements ClusterManager.OnClusterClickListener<CustomClusterItem>,
        ClusterManager.OnClusterInfoWindowClickListener<CustomClusterItem>,
        ClusterManager.OnClusterItemClickListener<CustomClusterItem>,
        ClusterManager.OnClusterItemInfoWindowClickListener<CustomClusterItem>, GoogleMap.OnCameraIdleListener,
        Handler.Callback, OnMapReadyCallback {
    /**
     * Debounce delay in milliseconds between the camera coming to rest and reloading lines; each
     * new idle event restarts it.
     */
    private static final long DELAY_ON_CAMERA_CHANGE = 250L;

    private static final String TAG = "MapPresenter";

    /**
     * Screen view that owns the map view, drawer, legend and gallery widgets looked up by id
     * throughout this class.
     */
    private final MapContentView view;
    /**
     * Built with this presenter as its callback, so delayed messages land in handleMessage on the
     * thread that created the presenter.
     */
    private final Handler handler;
    /**
     * Null until onMapReady; the line loaders and camera code read its camera position, so they
     * must not run earlier.
     */
    private GoogleMap map;
    /**
     * Set in onMapReady; loadSelectedLayer returns early while it is still null.
     */
    private ClusterManager<CustomClusterItem> clusterManager;
    /**
     * Renderer used to find the marker of a cluster item and to spread out a cluster at high zoom.
     */
    private CustomClusterRenderer clusterRenderer;
    /**
     * Created in onMapReady around the same map; cleared on every layer change and filled by the
     * line load tasks.
     */
    private PolylineManager polylineManager;
    private int progressCount;
    /**
     * Single dialog shared by the gallery loads and the availability submit; showing a new one
     * first dismisses the old one.
     */
    private ProgressDialog progressDialog;
    /**
     * Last settled camera, written by the debounced camera message and by onActivityCreate from
     * saved state; onMapReady moves to it instead of the default bounds when it is set.
     */
    private CameraPosition previousCameraPostion;
    private ActionBarDrawerToggle drawerToggle;

    public MapPresenter(MapContentView view) {
        // The base presenter receives the view's context and the view itself, so getContext()
        // below returns the view's context.
        super(view.getContext(), view);
        this.view = view;
        // The Handler binds to the current thread's looper, so the presenter has to be constructed
        // on a thread that has one, such as the main thread.
        this.handler = new Handler(this);
    }

    public MapContentView getView() {
        return view;
    }

    public Handler getHandler() {
        return handler;
    }

    public GoogleMap getMap() {
        return map;
    }

    public void setMap(final GoogleMap map) {
        this.map = map;
    }

    public ClusterManager<CustomClusterItem> getClusterManager() {
        return clusterManager;
    }

    public void setClusterManager(final ClusterManager<CustomClusterItem> clusterManager) {
        this.clusterManager = clusterManager;
    }

    public CustomClusterRenderer getClusterRenderer() {
        return clusterRenderer;
    }

    public void setClusterRenderer(final CustomClusterRenderer clusterRenderer) {
        this.clusterRenderer = clusterRenderer;
    }

    public PolylineManager getPolylineManager() {
        return polylineManager;
    }

    public void setPolylineManager(final PolylineManager polylineManager) {
        this.polylineManager = polylineManager;
    }

    public int getProgressCount() {
        return progressCount;
    }

    public void setProgressCount(final int progressCount) {
        this.progressCount = progressCount;
    }

    public CameraPosition getPreviousCameraPostion() {
        return previousCameraPostion;
    }

    public void setPreviousCameraPostion(final CameraPosition previousCameraPostion) {
        this.previousCameraPostion = previousCameraPostion;
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    public void setDrawerToggle(final ActionBarDrawerToggle drawerToggle) {
        this.drawerToggle = drawerToggle;
    }

    /**
     * Sets adapters on the two legend lists: impact levels for most layers and open, partial or
     * closed icons for rest areas; loadSelectedLayer later shows only one of them.
     */
    private void configureLegendList() {
        final Context context = getContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String[] values = context.getResources().getStringArray(R.array.items_map_legend);
        // Anonymous adapter that keeps the plain text row and adds a leading icon chosen by the
        // row position.
        ListAdapter adapter = new ArrayAdapter<String>(context, R.layout.list_item_map_legend,
                android.R.id.text1, values) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                // Pads the gap between icon and text by the horizontal activity margin, converted
                // from a dimension to whole pixels.
                tv.setCompoundDrawablePadding((int) context.getResources().getDimension(R.dimen.activity_horizontal_margin));
                // Clears the layout's minimum height so rows shrink to fit the text and icon.
                tv.setMinHeight(0);
                // The color-blind preference is read on every row bind, so a changed setting shows
                // the next time the list redraws its rows.
                boolean colorBlindMode = prefs.getBoolean(context.getString(R.string.preference_key_general_color_blind),
                        Boolean.valueOf(context.getString(R.string.preference_default_general_color_blind)));
                // Row position is mapped by ordinal, so the items_map_legend string array must
                // list entries in the MapLegend order; a position past the enum falls back to the
                // low-impact icon.
                switch (MapLegend.valueOf(position)) {
                    case LEGEND_IMPACT_LOW:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv,
                                ContextCompat.getDrawable(context, colorBlindMode
                                        ? R.drawable.ic_impact_level_low_color_blind : R.drawable.ic_impact_level_low),
                                null, null, null);
                        break;

                    case LEGEND_IMPACT_MODERATE:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv,
                                ContextCompat.getDrawable(context, colorBlindMode
                                        ? R.drawable.ic_impact_level_moderate_color_blind : R.drawable.ic_impact_level_moderate),
                                null, null, null);
                        break;

                    case LEGEND_IMPACT_HIGH:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv,
                                ContextCompat.getDrawable(context, colorBlindMode
                                        ? R.drawable.ic_impact_level_high_color_blind :
                                        R.drawable.ic_impact_level_high),
                                null, null, null);
                        break;

                    case LEGEND_IMPACT_CLOSED:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv,
                                ContextCompat.getDrawable(context, colorBlindMode
                                        ? R.drawable.ic_impact_level_closed_color_blind :
                                        R.drawable.ic_impact_level_closed),
                                null, null, null);
                        break;
                    case LEGEND_IMPACT_PARTIAL:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv,
                                ContextCompat.getDrawable(context, colorBlindMode
                                        ? R.drawable.ic_impact_level_partial_color_blind :
                                        R.drawable.ic_impact_level_partial),
                                null, null, null);
                        break;
                }
                return view;
            }
        };
        // The first adapter goes to the general legend list; the same local is then reused for the
        // rest-area adapter.
        ListView listMapLegend = getView().findViewById(R.id.list_map_legend);
        listMapLegend.setAdapter(adapter);

        // Rest-area rows have no color-blind variant, so their icons depend only on the position.
        String[] restAreaValues = context.getResources().getStringArray(R.array.items_rest_area_map_legend);
        adapter = new ArrayAdapter<String>(context, R.layout.list_item_rest_area_map_legend,
                android.R.id.text1, restAreaValues) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setCompoundDrawablePadding((int) context.getResources().getDimension(R.dimen.activity_horizontal_margin));
                tv.setMinHeight(0);
                // Position 0 gets the open icon, 1 partially open, 2 closed; any higher position
                // falls back to open.
                switch (RestAreaMapLegend.valueOf(position)) {
                    case LEGEND_REST_AREA_OPEN:
                        // Uses the absolute-left drawable setter rather than the relative one used
                        // for the other lists.
                        tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                                R.mipmap.ic_marker_restarea_open_new), null, null, null);
                        break;
                    case LEGEND_REST_AREA_PARTIALLY_OPEN:
                        tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                                R.mipmap.ic_marker_restarea_partially_open_new), null, null, null);
                        break;
                    case LEGEND_REST_AREA_CLOSED:
                        tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                                R.mipmap.ic_marker_restarea_closed_new), null, null, null);
                        break;
                }
                return view;
            }
        };
        listMapLegend = getView().findViewById(R.id.list_rest_area_map_legend);
        listMapLegend.setAdapter(adapter);
    }

    /**
     * Shows the last data update time stored in preferences in the refresh label.
     */
    private void updateLastDataUpdatedTime() {
        final TextView lastRefreshTextView = getView().findViewById(R.id.textview_last_refresh_date);
        long lastDataUpdate = PreferenceManager.getDefaultSharedPreferences(getContext()).getLong(
                getContext().getString(R.string.preference_key_last_data_update), 0L);

        // A stored value of 0, including the default when the key is absent, leaves the label text
        // unchanged.
        if (lastDataUpdate > 0L) {
            // Formats date and time in the short style with the US locale regardless of the device
            // locale.
            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);

            lastRefreshTextView.setText(getContext().getString(R.string.preference_last_data_updated_title,
                    dateFormat.format(new Date(lastDataUpdate))));
        }
    }

    /**
     * Lets the base class record the status first, then refreshes the time label only on success;
     * pending and failure change nothing here.
     */
    @Override
    protected void setUpdateStatus(final DataUpdateService.Status status) {
        super.setUpdateStatus(status);
        // A null status would make the switch throw, so it returns before it.
        if (status == null) {
            return;
        }
        switch (status) {
            case SUCCESS:
                updateLastDataUpdatedTime();
                break;
            case PENDING:
                break;
            case FAILURE:
            default:
                break;
        }
    }

    /**
     * Fills the last-update label and wires the refresh button to start a data update.
     */
    private void configureDataControls() {
        updateLastDataUpdatedTime();
        Button btnRefresh = view.findViewById(R.id.button_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A second tap while an update is pending does nothing, so updates are not started
                // twice.
                if (getUpdateStatus() == DataUpdateService.Status.PENDING) {
                    return;
                }
                triggerDataUpdate();
            }
        });
    }

    /**
     * Fills the layer list with icons and stores the tapped position as the selected layer, then
     * reloads the map.
     */
    private void configureLayersList() {
        final Context context = getContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String[] values = context.getResources().getStringArray(R.array.items_map_layers);
        ListAdapter adapter = new ArrayAdapter<String>(context, R.layout.list_item_map_layer,
                android.R.id.text1, values) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                // Icon padding here is a fixed 10 pixels, not a dimension resource as in the
                // legend lists.
                textView.setCompoundDrawablePadding(10);

                // Each row's icon is picked by position through MapLayer order, so
                // items_map_layers must list layers in that same order.
                switch (MapLayer.valueOf(position)) {
                    case LAYER_CONDITONS:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
                                ContextCompat.getDrawable(context, R.drawable.ic_menu_conditions), null, null, null);
                        break;

                    case LAYER_WEBCAMS:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
                                ContextCompat.getDrawable(context, R.drawable.ic_menu_webcams), null, null, null);
                        break;

                    case LAYER_CONSTRUCTION:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
                                ContextCompat.getDrawable(context, R.drawable.ic_menu_construction), null, null, null);
                        break;

                    case LAYER_RWIS:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
                                ContextCompat.getDrawable(context, R.drawable.ic_menu_rwis), null, null, null);
                        break;

                    case LAYER_TRUCKPARKING:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
                                ContextCompat.getDrawable(context, R.drawable.ic_menu_truckparking),
                                null, null, null);
                        break;

                    case LAYER_RESTAREAS:
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
                                ContextCompat.getDrawable(context, R.drawable.ic_menu_restarea_2),
                                null, null, null);
                        break;
                }
                return view;
            }
        };
        ListView selectLayerListView = getView().findViewById(R.id.list_map_layers);
        selectLayerListView.setAdapter(adapter);
        // A tap writes the row position straight into preferences; every later reader turns it
        // back into a MapLayer through valueOf.
        selectLayerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                    final long id) {
                // Compares the tapped row with the stored index, defaulting to the conditions
                // ordinal, so tapping the layer already shown does not clear and reload the map.
                boolean layerIsChanged = (position != prefs.getInt(
                        context.getString(R.string.preference_key_selected_map_layer),
                        MapLayer.LAYER_CONDITONS.ordinal()));
                if (!layerIsChanged) {
                    return;
                }
                // apply() writes to disk later but updates the in-memory preferences at once, so
                // loadSelectedLayer on the next line reads the new index.
                prefs.edit().putInt(context.getString(R.string.preference_key_selected_map_layer),
                        position).apply();
                loadSelectedLayer();
            }
        });
    }

    /**
     * Marks the stored layer's row as checked, defaulting to the conditions row when nothing is
     * stored.
     */
    private void configureInitialLayerSelection() {
        final Context context = getContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        ListView selectLayerListView = getView().findViewById(R.id.list_map_layers);
        selectLayerListView.setItemChecked(
                prefs.getInt(
                        context.getString(R.string.preference_key_selected_map_layer),
                        MapLayer.LAYER_CONDITONS.ordinal()),
                true);
    }

    /**
     * Clears the map, shows the legend for the stored layer and starts that layer's load tasks.
     */
    private void loadSelectedLayer() {
        // Before onMapReady there is no cluster manager; onMapReady calls this method again once
        // it exists.
        if (getClusterManager() == null) {
            return;
        }

        // Removing the items alone does not redraw; calling cluster() re-renders so the old
        // markers leave the map at once.
        getClusterManager().clearItems();
        getClusterManager().cluster();
        // All lines are cleared for every layer. Only conditions and construction draw them again,
        // so other layers show markers only. A marker or line task still running for the previous
        // layer is cancelled first, or it would add its markers or draw its lines after the clear.
        for (Class<?> task : new Class<?>[]{LoadConditionsClusterLayerTask.class, LoadIncidentsClusterLayerTask.class,
                LoadConstructionClusterLayerTask.class, LoadWebcamsLayerTask.class, LoadRWISLayerTask.class,
                LoadTruckParkingLayerTask.class, LoadRestAreasLayerTask.class, LoadConditionsPolylineLayerTask.class,
                LoadIncidentsPolylineLayerTask.class, LoadConstructionPolylineLayerTask.class}) {
            // Tasks are keyed by simple class name, the same key each load method passes to
            // execute, so this stops the running task of every kind.
            TaskManager.getInstance().cancel(task.getSimpleName(), true);
        }
        getPolylineManager().clearAll();

        Context context = getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int selectedLayer = prefs.getInt(
                context.getString(R.string.preference_key_selected_map_layer),
                MapLayer.LAYER_CONDITONS.ordinal());

        // Rest areas use their own legend; every other layer shows the impact legend.
        final ListView restAreaLegendListView = getView().findViewById(R.id.list_rest_area_map_legend);
        final ListView listMapLegend = getView().findViewById(R.id.list_map_legend);
        if (selectedLayer == MapLayer.LAYER_RESTAREAS.ordinal()) {
            restAreaLegendListView.setVisibility(View.VISIBLE);
            listMapLegend.setVisibility(View.GONE);
        } else {
            restAreaLegendListView.setVisibility(View.GONE);
            listMapLegend.setVisibility(View.VISIBLE);
        }

        // Construction starts markers and lines here; conditions starts its lines inside
        // loadConditionsLayer; the other layers start only markers.
        switch (MapLayer.valueOf(selectedLayer)) {
            case LAYER_CONDITONS:
                loadConditionsLayer();
                break;

            case LAYER_CONSTRUCTION:
                loadConstructionLayer();
                loadConstructionLayerPolylines();
                break;

            case LAYER_WEBCAMS:
                loadWebcamsLayer();
                break;

            case LAYER_RWIS:
                loadRWISLayer();
                break;

            case LAYER_TRUCKPARKING:
                loadTruckParkingLayer();
                break;

            case LAYER_RESTAREAS:
                loadRestAreasLayer();
                break;
        }
    }

    /**
     * Reloads only the lines for the current camera; markers are left alone. Run from the
     * debounced camera message.
     */
    private void loadSelectedLayerPolylines() {
        Context context = getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int selectedLayer = prefs.getInt(
                context.getString(R.string.preference_key_selected_map_layer),
                MapLayer.LAYER_CONDITONS.ordinal());

        // Only conditions and construction have lines; any other layer does nothing here.
        switch (MapLayer.valueOf(selectedLayer)) {
            case LAYER_CONDITONS:
                loadConditionsLayerPolylines();
                break;

            case LAYER_CONSTRUCTION:
                loadConstructionLayerPolylines();
                break;
        }
    }

    /**
     * Conditions shows condition and incident markers plus condition and incident lines, each from
     * its own task.
     */
    private void loadConditionsLayer() {
        loadConditionMarkers();
        loadIncidentMarkers();

        loadConditionsLayerPolylines();
    }

    private void loadConstructionLayer() {
        // The task receives the cluster manager to add construction markers to.
        LoadConstructionClusterLayerTask task = new LoadConstructionClusterLayerTask(getContext(), getClusterManager());
        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task);
    }

    /**
     * Builds the visible bounds from the camera target and view size at a capped zoom, then loads
     * condition and incident lines inside them.
     */
    private void loadConditionsLayerPolylines() {
        float zoom = getMap().getCameraPosition().zoom;
        // Caps the zoom used for the bounds, so at a very close zoom the bounds match the cap's
        // wider area instead of the small visible one.
        if (zoom > MapHelper.POLYLINE_BOUNDS_MAX_ZOOM) {
            zoom = MapHelper.POLYLINE_BOUNDS_MAX_ZOOM;
        }
        LatLngBounds bounds = MapHelper.computeBounds(getMap().getCameraPosition().target,
                getView().getWidth(), getView().getHeight(), zoom);
        // The (int) cast drops the fraction, so a zoom of 9.8 becomes 9 for the condition task.
        loadConditionPolylines(bounds, (int) zoom);
        loadIncidentPolylines(bounds);
    }

    /**
     * Same bounds and zoom rule as the conditions lines, but only the construction task starts.
     */
    private void loadConstructionLayerPolylines() {
        float zoom = getMap().getCameraPosition().zoom;
        if (zoom > MapHelper.POLYLINE_BOUNDS_MAX_ZOOM) {
            zoom = MapHelper.POLYLINE_BOUNDS_MAX_ZOOM;
        }
        LatLngBounds bounds = MapHelper.computeBounds(getMap().getCameraPosition().target,
                getView().getWidth(), getView().getHeight(), zoom);
        // As with conditions, the fractional zoom is truncated before it reaches the task.
        loadConstructionPolylines(bounds, (int) zoom);
    }

    private void loadWebcamsLayer() {
        loadWebcamMarkers();
    }

    private void loadRWISLayer() {
        loadRWISMarkers();
    }

    private void loadTruckParkingLayer() {
        loadTruckParkingMarkers();
    }

    private void loadRestAreasLayer() {
        loadRestAreasMarkers();
    }

    private void loadConditionMarkers() {
        // The task gets the context and cluster manager and runs under its simple class name,
        // which loadSelectedLayer uses to cancel it.
        LoadConditionsClusterLayerTask task = new LoadConditionsClusterLayerTask(getContext(), getClusterManager());
        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task);
    }

    /**
     * Starts the condition line task with the bounds and whole-number zoom passed through a
     * MapPolylineLayerTaskParam.
     */
    private void loadConditionPolylines(final LatLngBounds bounds, final int zoom) {
        LoadConditionsPolylineLayerTask task = new LoadConditionsPolylineLayerTask(getContext(), getPolylineManager());
        // The anonymous param just returns the captured final bounds and zoom, so the task sees
        // the values from the moment it was started.
        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task, new MapPolylineLayerTaskParam() {
            @Override
            public LatLngBounds getBounds() {
                return bounds;
            }

            @Override
            public int getZoom() {
                return zoom;
            }
        });
    }

    private void loadConstructionPolylines(final LatLngBounds bounds, final int zoom) {
        LoadConstructionPolylineLayerTask task = new LoadConstructionPolylineLayerTask(getContext(), getPolylineManager());
        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task, new MapPolylineLayerTaskParam() {
            @Override
            public LatLngBounds getBounds() {
                return bounds;
            }

            @Override
            public int getZoom() {
                return zoom;
            }
        });
    }

    private void loadIncidentMarkers() {
        LoadIncidentsClusterLayerTask task = new LoadIncidentsClusterLayerTask(getContext(), getClusterManager());
        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task);
    }

    /**
     * Incident lines are loaded by bounds only.
     */
    private void loadIncidentPolylines(final LatLngBounds bounds) {
        LoadIncidentsPolylineLayerTask task = new LoadIncidentsPolylineLayerTask(getContext(), getPolylineManager());
        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task, new MapPolylineLayerTaskParam() {
            @Override
            public LatLngBounds getBounds() {
                return bounds;
            }

            @Override
            public int getZoom() {
                // The incident task always gets 0 as its zoom.
                return 0;
            }
        });
    }

    private void loadWebcamMarkers() {
        // Webcam markers come from one task, which adds them to the cluster manager.
        LoadWebcamsLayerTask task = new LoadWebcamsLayerTask(getContext(), getClusterManager());
        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task);
    }

    private void loadRWISMarkers() {
        // Same pattern: one marker task keyed by its class name.
        LoadRWISLayerTask task = new LoadRWISLayerTask(getContext(), getClusterManager());
        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task);
    }

    private void loadTruckParkingMarkers() {
        // Truck parking markers only; an info-window tap on them opens the availability dialog.
        LoadTruckParkingLayerTask task = new LoadTruckParkingLayerTask(getContext(), getClusterManager());
        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task);
    }

    private void loadRestAreasMarkers() {
        // Rest-area markers, shown with the rest-area legend.
        LoadRestAreasLayerTask task = new LoadRestAreasLayerTask(getContext(), getClusterManager());
        TaskManager.getInstance().execute(task.getClass().getSimpleName(), task);
    }

    /**
     * Runs on the main thread for each data-update event and reloads the map only when the
     * finished action feeds the layer on screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MegaServiceHelper.OnActionEvent event) {
        super.onEvent(event);
        // The base class stores a success's time after setUpdateStatus, so the label is redrawn here.
        updateLastDataUpdatedTime();
        boolean reloadLayer = false;
        // Only SUCCESS can trigger a reload; every other status just refreshes the label.
        switch (event.getStatus()) {
            case SUCCESS:
                Context context = getContext();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                int selectedLayer = prefs.getInt(
                        context.getString(R.string.preference_key_selected_map_layer),
                        MapLayer.LAYER_CONDITONS.ordinal());

                // For example, with webcams selected, an UPDATE_CONDITIONS success sets
                // reloadLayer false and the map stays as it is. The construction layer has no
                // case, so no event reloads it here.
                switch (MapLayer.valueOf(selectedLayer)) {
                    case LAYER_CONDITONS:
                        reloadLayer = DataUpdateService.Action.UPDATE_CONDITIONS.equals(event.getAction());
                        if (reloadLayer) {
                            loadSelectedLayer();
                        }
                        break;
                    case LAYER_WEBCAMS:
                        reloadLayer = DataUpdateService.Action.UPDATE_WEBCAMS.equals(event.getAction());
                        if (reloadLayer) {
                            loadSelectedLayer();
                        }
                        break;
                    case LAYER_RWIS:
                        reloadLayer = DataUpdateService.Action.UPDATE_RWIS.equals(event.getAction());
                        if (reloadLayer) {
                            loadSelectedLayer();
                        }
                        break;
                    case LAYER_TRUCKPARKING:
                        reloadLayer = DataUpdateService.Action.UPDATE_TRUCKPARKING.equals(event.getAction());
                        if (reloadLayer) {
                            loadSelectedLayer();
                        }
                        break;
                    case LAYER_RESTAREAS:
                        reloadLayer = DataUpdateService.Action.UPDATE_REASTAREAS.equals(event.getAction());
                        if (reloadLayer) {
                            loadSelectedLayer();
                        }
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Replaces any open dialog with a new one that the back button cannot dismiss.
     */
    private void showProgressDialog(String message) {
        dismissProgressDialog();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The catch also covers the case where no dialog has been created yet and the field is still
     * null.
     */
    private void dismissProgressDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            // swallow
        }
    }

    /**
     * Fills the gallery with one placeholder row per webcam image URL and starts a Volley request
     * per row that swaps in the bitmap when it arrives.
     */
    private void loadWebcamGallery(WebcamClusterItem clusterItem) {
        ViewGroup imageGallery = getView().findViewById(R.id.image_gallery);
        // Removes rows from a previous gallery before adding new ones.
        imageGallery.removeAllViews();

        ImageRequest imageRequest = null;
        // The view's current size caps both the text rows and the decoded bitmap size.
        int maxHeight = getView().getHeight();
        int maxWidth = getView().getWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The dialog closes on the first response or error, not after every image has loaded.
        showProgressDialog("Loading Images");
        for (WebcamImage image : clusterItem.getModel().getImages()) {
            String imageUrl = image.getUrl();
            // Images without a URL get no row and no request.
            if (imageUrl != null) {
                final TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setMaxHeight(maxHeight);
                textView.setMaxWidth(maxWidth);
                textView.setMinHeight(getContext().getResources().getDimensionPixelOffset(R.dimen.webcam_gallery_min_image_height));
                textView.setText(image.getName());
                SupportHelper.setTextAppearance(textView, android.R.attr.textAppearanceSmallInverse);
                textView.setTextColor(Color.WHITE);

                // Puts an indeterminate progress drawable below the name as a placeholder until
                // the bitmap replaces it.
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, 0,
                        0, 0, android.R.drawable.progress_indeterminate_horizontal);
                imageGallery.addView(textView, lp);

                // Each request captures its own final text view, so a bitmap always lands in the
                // row made for its URL even if responses arrive out of order.
                imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(final Bitmap response) {
                        dismissProgressDialog();
                        BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), response);
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, null, null, null, drawable);
                    }
                }, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, null, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        dismissProgressDialog();
                        // Picks a toast by error type: no connection, timeout, the error's own
                        // message, or a general message when none of these apply.
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(getContext(), "No Internet for loading image", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(getContext(), "No image loaded by timeout", Toast.LENGTH_SHORT).show();
                        } else if (error != null && error.getMessage() != null) {
                            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "No image loaded", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Volley starts with a 5000 ms timeout, allows 2 retries and grows the timeout by
                // a factor of 2 each time: 5000, then 15000, then 45000 ms.
                imageRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 2));
                RequestManager.getInstance().addToRequestQueue(imageRequest);
            }
        }
        // With no usable URL no row is added, so the gallery stays hidden and the dialog just
        // opened is closed at once.
        if (imageGallery.getChildCount() > 0) {
            showGallery();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Locks the drawer closed while the gallery covers the screen so a swipe cannot open it over
     * the images.
     */
    private void showGallery() {
        DrawerLayout drawerLayout = getView().findViewById(R.id.navigation_container);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getView().findViewById(R.id.image_gallery_container).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the gallery and unlocks the drawer again; callers are the container tap and the back
     * button.
     */
    private void hideGallery() {
        getView().findViewById(R.id.image_gallery_container).setVisibility(View.INVISIBLE);
        DrawerLayout drawerLayout = getView().findViewById(R.id.navigation_container);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Same flow as the webcam gallery, but for incident image URLs.
     */
    private void loadIncidentGallery(IncidentClusterItem clusterItem) {
        ViewGroup imageGallery = getView().findViewById(R.id.image_gallery);
        imageGallery.removeAllViews();

        ImageRequest imageRequest = null;
        int maxHeight = getView().getHeight();
        int maxWidth = getView().getWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        showProgressDialog("Loading Images");
        for (IncidentImage incidentImage : clusterItem.getModel().getImageURLs()) {
            String imageUrl = incidentImage.getImageUrl();
            if (imageUrl != null) {
                final TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setMaxHeight(maxHeight);
                textView.setMaxWidth(maxWidth);
                textView.setMinHeight(getContext().getResources().getDimensionPixelOffset(R.dimen.webcam_gallery_min_image_height));
                // Incident images have no name, so a single space stands in for the row text while
                // the drawable shows below it.
                textView.setText(" ");
                SupportHelper.setTextAppearance(textView, android.R.attr.textAppearanceSmallInverse);
                textView.setTextColor(Color.WHITE);

                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, 0,
                        0, 0, android.R.drawable.progress_indeterminate_horizontal);
                imageGallery.addView(textView, lp);

                imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(final Bitmap response) {
                        dismissProgressDialog();
                        BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), response);
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, null, null, null, drawable);
                    }
                }, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, null, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        dismissProgressDialog();
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(getContext(), "No Internet for loading image", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(getContext(), "No image loaded by timeout", Toast.LENGTH_SHORT).show();
                        } else if (error != null && error.getMessage() != null) {
                            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "No image loaded", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Same retry timing as the webcam requests: 5000, 15000, then 45000 ms.
                imageRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 2));
                RequestManager.getInstance().addToRequestQueue(imageRequest);
            }
        }
        // With no image URLs no row exists, so the gallery is not shown and the progress dialog
        // closes immediately.
        if (imageGallery.getChildCount() > 0) {
            showGallery();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Any tap on the gallery container closes it; the view argument is not used.
     */
    public void onClickImageGalleryContainer(View view) {
        hideGallery();
    }

    /**
     * Once the layout exists, the lists and refresh button are set up; no map access happens yet.
     */
    @Override
    public void onViewInflated() {
        configureLegendList();
        configureLayersList();
        configureDataControls();
    }

    @Override
    public void onViewAttached() {
        // Checks the stored layer's row, then requests the map asynchronously; onMapReady follows
        // later.
        configureInitialLayerSelection();
        getView().getMapView().getMapAsync(this);
        // The disclaimer dialog comes from MapHelper on each attach.
        MapHelper.showDisclaimerDialog(getContext());
    }

    /**
     * Back closes an open gallery and consumes the event; otherwise the base presenter decides.
     */
    @Override
    public boolean onBackPressed() {
        if (getView().findViewById(R.id.image_gallery_container).getVisibility() == View.VISIBLE) {
            hideGallery();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Forwards the create step to the map view, which MapView requires before it can show a map.
     */
    @Override
    public void onActivityCreate(final Bundle savedInstanceState) {
        getView().getMapView().onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the camera saved under "cameraPosition" so onMapReady can return to it
            // after a recreation such as a rotation.
            setPreviousCameraPostion((CameraPosition) savedInstanceState.getParcelable("cameraPosition"));
        }
    }

    /**
     * MapView needs each activity lifecycle call forwarded to it; resume starts its rendering
     * again.
     */
    @Override
    public void onActivityResume() {
        getView().getMapView().onResume();
    }

    /**
     * Pause is forwarded to match resume.
     */
    @Override
    public void onActivityPause() {
        getView().getMapView().onPause();
    }

    /**
     * Destroy releases the map view's resources.
     */
    @Override
    public void onActivityDestroy() {
        getView().getMapView().onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // tell mapview to save instance state
        getView().getMapView().onSaveInstanceState(outState);

        // store cameraPosition to move map camera to previous position after screen orientation changes
        if (getPreviousCameraPostion() != null) {
            // Sets the bundle's class loader to the one that loaded CameraPosition, so the
            // parcelable can be read back when the bundle is unparcelled.
            outState.setClassLoader(CameraPosition.class.getClassLoader());
            outState.putParcelable("cameraPosition", getPreviousCameraPostion());
        }
    }

    /**
     * Forwards low memory so the map view can free its caches.
     */
    @Override
    public void onLowMemory() {
        getView().getMapView().onLowMemory();
    }

    /**
     * Inflates the map menu with the sync and map-options actions.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_map, menu);
        return true;
    }

    /**
     * Picks the sync icon from the last update status and shows both actions in the bar when there
     * is room.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        MaterialIcons syncIcon;
        // Only FAILURE shows the problem icon; null, pending and success all show the plain sync
        // icon.
        if (DataUpdateService.Status.FAILURE.equals(getUpdateStatus())) {
            syncIcon = MaterialIcons.md_sync_problem;
        } else {
            syncIcon = MaterialIcons.md_sync;
        }
        int iconColor = ContextCompat.getColor(getContext(), R.color.color_action_icon_dark);
        menu.findItem(R.id.action_sync).setIcon(new IconDrawable(getContext(), syncIcon)
                .color(iconColor).actionBarSize()).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(R.id.action_menu_map_options).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    /**
     * Drawer layout that holds the layer and legend lists; the map-options action toggles it.
     */
    protected DrawerLayout getNavigationContainer() {
        return getView().findViewById(R.id.navigation_container);
    }

    /**
     * Sync starts a data update at once, without the pending check the refresh button makes.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sync:
                triggerDataUpdate();
                return true;

            case R.id.action_menu_map_options:
                // Toggles the left drawer: closes it when open, opens it otherwise.
                if (getNavigationContainer().isDrawerOpen(Gravity.LEFT)) {
                    getNavigationContainer().closeDrawer(Gravity.LEFT);
                } else {
                    getNavigationContainer().openDrawer(Gravity.LEFT);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the cluster manager, renderer and info-window adapter, hooks them to the map, stores
     * map and managers, positions the camera and loads the selected layer.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        Context context = getContext();
        // Each map gets its own cluster manager; this presenter handles every cluster and item
        // click it reports.
        final ClusterManager<CustomClusterItem> clusterManager = new ClusterManager<>(context, googleMap);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterInfoWindowClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterItemInfoWindowClickListener(this);

        // init custom clustering renderer
        final CustomClusterRenderer clusterRenderer = new CustomClusterRenderer(context, googleMap, clusterManager);
        clusterManager.setRenderer(clusterRenderer);

        // init custom marker info window
        CustomInfoWindowAdapter infoWindowAdapter = new CustomInfoWindowAdapter(context, clusterRenderer);
        // Info windows for single markers are drawn by the custom adapter, which uses the renderer
        // to map markers back to items.
        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(infoWindowAdapter);
        setClusterRenderer(clusterRenderer);

        // Info-window taps go to the cluster manager, which forwards them to the item or cluster
        // listeners set above.
        googleMap.setOnInfoWindowClickListener(clusterManager);
        // Point the map's listeners at the listeners implemented by the cluster manager.
        googleMap.setOnMarkerClickListener(clusterManager);
        googleMap.setInfoWindowAdapter(clusterManager.getMarkerManager());
        googleMap.setOnMarkerDragListener(clusterManager.getMarkerManager());

        // Camera rests go to this presenter, which both re-clusters and schedules the line reload.
        googleMap.setOnCameraIdleListener(this);

        // Show device location if possible
        if (MainApplication.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            googleMap.setMyLocationEnabled(true);
        }

        // Map and managers are stored before loadSelectedLayer at the end, since it reads all of
        // them.
        setMap(googleMap);
        setPolylineManager(new PolylineManager(googleMap));
        setClusterManager(clusterManager);

        // Restore camera position
        if (getPreviousCameraPostion() != null) {
            // A saved camera, from saved state or a debounced camera message, takes priority over
            // the default bounds.
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(getPreviousCameraPostion()));
        } else {
            // With no saved camera, the map fits the fixed default bounds with a margin of the
            // horizontal activity padding.
            MapHelper.zoomToBounds(googleMap, getView(), MapHelper.DEFAULT_BOUNDS_NORTH, MapHelper.DEFAULT_BOUNDS_EAST, MapHelper.DEFAULT_BOUNDS_SOUTH, MapHelper.DEFAULT_BOUNDS_WEST,
                    getContext().getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin));
        }

        // Lines load from the camera as it is right now; when the camera comes to rest, the
        // debounced message loads lines again for the final bounds.
        loadSelectedLayer();
    }

    /**
     * Below the dispersion zoom a cluster tap zooms to fit its items; at or above it the renderer
     * spreads the items out.
     */
    @Override
    public boolean onClusterClick(final Cluster<CustomClusterItem> cluster) {
        if (getMap().getCameraPosition().zoom < MapHelper.CLUSTER_DISPERSION_MIN_ZOOM) {
            MapHelper.zoomToBounds(getMap(), getView(), cluster.getItems(),
                    getContext().getResources().getDimensionPixelOffset(R.dimen.map_dispersion_radius));
        } else {
            getClusterRenderer().disperse(cluster);
        }
        // Returning true consumes the tap, so the map does not also run its default marker action.
        return true;
    }

    /**
     * Cluster info-window taps are handled as no-ops.
     */
    @Override
    public void onClusterInfoWindowClick(final Cluster<CustomClusterItem> cluster) {

    }

    /**
     * Closes the tapped info window, then acts by item type: webcam gallery, truck parking dialog
     * or incident gallery. Other item types only lose the info window.
     */
    @Override
    public void onClusterItemInfoWindowClick(final CustomClusterItem clusterItem) {
        // The renderer supplies the marker currently drawn for this item.
        Marker marker = getClusterRenderer().getMarker(clusterItem);
        marker.hideInfoWindow();
        if (clusterItem instanceof WebcamClusterItem) {
            loadWebcamGallery((WebcamClusterItem) clusterItem);
        } else if (clusterItem instanceof TruckParkingClusterItem) {
            showSubmitAvailabilityDialog((TruckParkingClusterItem) clusterItem);
        } else if (clusterItem instanceof IncidentClusterItem) {
            loadIncidentGallery((IncidentClusterItem) clusterItem);
        }
    }

    /**
     * Shows a dialog with a spinner of availability values preset to the item's current one;
     * Submit saves locally, then posts the report.
     */
    private void showSubmitAvailabilityDialog(final TruckParkingClusterItem clusterItem) {
        final TruckParking truckParking = clusterItem.getModel();
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_submit_availability, null);
        final Spinner spinner = view.findViewById(R.id.spinner);

        // set default spinner selection
        int selectedIndex = 0;
        // For example, if the model's availability equals the third array entry ignoring case, the
        // spinner starts at index 2. No match, including a null value, leaves index 0.
        final String[] values = getContext().getResources().getStringArray(R.array.items_truck_parking_availability);
        for (int i = 0; i < values.length; i++) {
            if (values[i].equalsIgnoreCase(truckParking.getAvailability())) {
                selectedIndex = i;
                break;
            }
        }

        // The spinner adapter reads the same string array as the search above, so the found index
        // lines up with the spinner's entries.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.items_truck_parking_availability, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selectedIndex);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.truck_parking_submit_availability)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        clusterItem.getMarker().showInfoWindow();
                    }
                }).setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Without a selected spinner item nothing is saved or sent.
                if (spinner.getSelectedItem() != null) {
                    truckParking.setAvailability(spinner.getSelectedItem().toString());
                    // The model keeps the new value with the current UTC time before it is written
                    // to the repository.
                    truckParking.setAvailabilityTs(DateTime.now(DateTimeZone.UTC));
                    TruckParkingRepo truckParkingRepo = RepoManager.getInstance().getRepo(getContext(), TruckParkingRepo.class);
                    try {
                        // On a SQLException the error is only logged and the info window is not
                        // reopened.
                        truckParkingRepo.update(truckParking);
                        dialog.dismiss();
                        clusterItem.getMarker().showInfoWindow();
                    } catch (SQLException e) {
                        Log.e(TAG, e.toString());
                    }
                    // The report is posted whether or not the local update succeeded.
                    submitAvailability(truckParking);
                    builder.setView(null);
                }
            }
        }).setView(view);
        builder.create().show();
    }

    /**
     * Opens a progress dialog in the shared field, then posts the report; the network callbacks
     * dismiss that same dialog.
     */
    private void submitAvailability(TruckParking truckParking) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.submitting_trucking_availability));
        progressDialog.show();
        sendDataAvailability(truckParking);
    }

    /**
     * Posts the availability report as a form with OkHttp and toasts the outcome on the UI thread.
     */
    private void sendDataAvailability(TruckParking truckParking) {

        // Logs full request and response bodies; a new client is built for each report.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor).build();

        // Form fields are the site key, the chosen availability and the device's Android id.
        RequestBody formBody = new FormBody.Builder()
                .add("siteKey", truckParking.getKey())
                .add("report", truckParking.getAvailability())
                .add("mobile_device_id", DeviceInfoProvider.INSTANCE.getAndroidId(getContext()))
                .build();
        // A random UUID per request is sent as the salt header, and the hash of the availability
        // with that UUID as the other header.
        String requestID = UUID.randomUUID().toString();
        String signature = ApiRequestUtils.computeHash(truckParking.getAvailability(), requestID);

        Request request = new Request.Builder()
                .url(getContext().getString(R.string.truck_parking_report_url))
                .post(formBody)
                .addHeader(ApiRequestUtils.SALT_HEADER_NAME, requestID)
                .addHeader(ApiRequestUtils.HASH_HEADER_NAME, signature)
                .build();

        // OkHttp runs these callbacks on a background thread, so each toast is posted through
        // runOnUiThread; the cast needs getContext() to be an Activity.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.e(TAG, "Submit availability error", e);
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), R.string.trucking_availability_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                // Any I/O failure, such as no network, ends here with the failure toast.
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(final Call call, final okhttp3.Response response) throws IOException {
                // The dialog is closed before the body is checked, so every response path ends
                // with it gone.
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // string() reads the whole body and closes it, so this path needs no
                        // explicit close.
                        JSONObject object = new JSONObject(response.body().string());
                        // Success needs a resultMsg field equal to OK ignoring case; any other
                        // JSON, or a missing field, shows the failure toast.
                        if (object.has("resultMsg") && object.getString("resultMsg").equalsIgnoreCase("OK")) {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), R.string.trucking_availability_sent,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), R.string.trucking_availability_failed,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Send error", e);
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), R.string.trucking_availability_failed,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // The successful path returns here, so the close and failure toast below run
                    // only for unsuccessful or bodiless responses.
                    return;
                }
                // Closes the response, since its body was not read on this path.
                response.close();
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), R.string.trucking_availability_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Returning false lets the map's default marker behaviour run, such as opening the info
     * window, after the cluster manager sees the tap.
     */
    @Override
    public boolean onClusterItemClick(final CustomClusterItem clusterItem) {
        return false;
    }

    /**
     * Runs whenever the camera comes to rest after a pan, zoom or animation.
     */
    @Override
    public void onCameraIdle() {
        // Lets the cluster manager re-cluster for the new zoom right away; only the line reload is
        // delayed.
        getClusterManager().onCameraIdle();
        // Dropping any pending message before posting a new one debounces idle events: rests at 0
        // ms and 100 ms give one reload at 350 ms.
        getHandler().removeMessages(R.string.msg_on_camera_change);
        getHandler().sendEmptyMessageDelayed(R.string.msg_on_camera_change, DELAY_ON_CAMERA_CHANGE);
    }

    /**
     * The message code is a string resource id used only as a unique number; unknown codes return
     * false.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case R.string.msg_on_camera_change:
                // Saves the settled camera for saved state, then reloads lines for the new view.
                setPreviousCameraPostion(getMap().getCameraPosition());
                loadSelectedLayerPolylines();
                return true;
        }
        return false;
    }

    /**
     * Impact legend rows in the order of the items_map_legend array.
     */
    private enum MapLegend {
        LEGEND_IMPACT_LOW,
        LEGEND_IMPACT_MODERATE,
        LEGEND_IMPACT_HIGH,
        LEGEND_IMPACT_CLOSED,
        LEGEND_IMPACT_PARTIAL;

        /**
         * Turns a row position into a constant: 0 to 4 map directly, and 5 or more falls back to
         * LEGEND_IMPACT_LOW.
         */
        public static MapLegend valueOf(int value) {
            MapLegend[] values = values();
            if (value < values.length) {
                return values[value];
            }
            return LEGEND_IMPACT_LOW;
        }
    }

    /**
     * Rest-area legend rows in the order of the items_rest_area_map_legend array.
     */
    private enum RestAreaMapLegend {
        LEGEND_REST_AREA_OPEN,
        LEGEND_REST_AREA_PARTIALLY_OPEN,
        LEGEND_REST_AREA_CLOSED;

        /**
         * Positions 0 to 2 map directly; 3 or more falls back to LEGEND_REST_AREA_OPEN.
         */
        public static RestAreaMapLegend valueOf(int value) {
            RestAreaMapLegend[] values = values();
            if (value < values.length) {
                return values[value];
            }
            return LEGEND_REST_AREA_OPEN;
        }
    }

    /**
     * Map layers in the order of the items_map_layers array; the stored preference is an ordinal
     * of this enum.
     */
    private enum MapLayer {
        LAYER_CONDITONS,
        LAYER_WEBCAMS,
        LAYER_CONSTRUCTION,
        LAYER_RWIS,
        LAYER_TRUCKPARKING,
        LAYER_RESTAREAS;

        /**
         * Turns a stored index into a layer: 0 to 5 map directly, and 6 or more falls back to
         * LAYER_CONDITONS, the same default used when nothing is stored.
         */
        public static MapLayer valueOf(int value) {
            MapLayer[] values = values();
            if (value < values.length) {
                return values[value];
            }
            return LAYER_CONDITONS;
        }
    }
}
