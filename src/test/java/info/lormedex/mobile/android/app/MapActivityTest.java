/*
 * Drives the map screen opened from the main menu's third row. The map object keeps its markers,
 * polylines, listeners and info window in private fields, which the tests read by reflection.
 * Helpers let the camera settle, step the drawer's animation, collect the items shown singly or
 * inside cluster markers, and open an item's info window by zooming until it has its own marker
 * and tapping it. The tests cover the initial camera and disclaimer, each layer's items and lines,
 * the legend, refresh and the sync icon, cluster taps, a layer switch during loading, info
 * windows, the webcam gallery, and truck parking reports.
 */
package info.lormedex.mobile.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonParser;
import com.google.maps.android.clustering.Cluster;
import com.joanzapata.iconify.fonts.MaterialIcons;
import info.lormedex.mobile.android.AppHost;
import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.map.ConstructionClusterItem;
import info.lormedex.mobile.android.map.CustomClusterItem;
import info.lormedex.mobile.android.map.CustomClusterRenderer;
import info.lormedex.mobile.android.map.MapHelper;
import info.lormedex.mobile.android.map.TruckParkingClusterItem;
import info.lormedex.mobile.android.map.WebcamClusterItem;
import info.lormedex.mobile.android.model.TruckParking;
import info.lormedex.mobile.android.model.Webcam;
import info.lormedex.mobile.android.presenter.MapPresenter;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.TruckParkingRepo;
import info.lormedex.mobile.android.server.ReplacementServer;
import info.lormedex.mobile.android.view.MapContentView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The map screen (main menu → Map): camera and disclaimer, layers, legend, data controls, clusters, info windows. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * Row positions in the layer list. Row 3, which has no constant, shows RWIS items in the layer
     * test.
     */
    private static final int LAYER_CONDITIONS = 0, LAYER_WEBCAMS = 1, LAYER_CONSTRUCTION = 2, LAYER_TRUCKPARKING = 4,
            LAYER_RESTAREAS = 5;
    private MainActivity main;
    /**
     * Kept so tests can recreate or destroy the map screen, and so that presenter() always reads
     * the current instance.
     */
    private ActivityController<MapActivity> controller;

    @Before
    public void start() throws Exception {
        AppHost.freshProcess();
        // Robolectric's PackageManager counts every manifest permission as held, so the main screen never asks;
        // this is the user's "Allow" that the main screen's request would have got.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = AppHost.launch(MainActivity.class, null).get();
    }

    // The host's part: the GoogleMap stand-in keeps its markers, lines and taps to itself ----------------------

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        // Looks only at fields declared on the object's own class, not its superclasses. A missing
        // or unreadable field becomes an AssertionError, so the test fails at once.
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the marker: the map's listener, then (when it leaves the tap to the map) the info window opens. */
    private static void tap(GoogleMap map, Marker marker) {
        // True from the listener means it handled the tap itself. Only on false does the info
        // window open, as the map does by default.
        if (!MapActivityTest.<GoogleMap.OnMarkerClickListener>field(map, "onMarkerClickListener").onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
        AppHost.idle();
    }

    private static void tapInfoWindow(GoogleMap map) {
        // Passes the marker whose window is open, read from the map's own field.
        MapActivityTest.<GoogleMap.OnInfoWindowClickListener>field(map, "onInfoWindowClickListener")
                .onInfoWindowClick(field(map, "infoWindowMarker"));
        AppHost.idle();
    }

    // Screen helpers ------------------------------------------------------------------------------------------

    private MapActivity openMap() throws Exception {
        ((ListView) main.findViewById(R.id.list_main_menu)).performItemClick(null, 2, 2);
        controller = AppHost.launch(MapActivity.class, AppHost.startedActivities().get(0));
        // Waits until the presenter has its map, since the map arrives after the screen is
        // created.
        AppHost.waitUntil("the map", 10000, () -> presenter().getMap() != null);
        return controller.get();
    }

    private MapPresenter presenter() {
        // Looked up from the screen's view each time, so after a recreate it is the new screen's
        // presenter.
        return ((MapContentView) controller.get().findViewById(R.id.navigation_container)).getPresenter();
    }

    /** Lets the camera settle: the map's idle event, then the presenter's 250 ms debounce. */
    private static void settle() {
        AppHost.idle();
        // 300 ms covers the 250 ms debounce with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The animation frames Robolectric does not draw: the drawer's slide runs in computeScroll. */
    private static void frames(View view) {
        // Sixty 16 ms frames, just under a second. computeScroll after each frame advances the
        // drawer's slide.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** The items the map shows, one by one or inside cluster markers. */
    private List<CustomClusterItem> shown() {
        CustomClusterRenderer renderer = presenter().getClusterRenderer();
        List<CustomClusterItem> items = new ArrayList<>();
        for (Marker marker : MapActivityTest.<List<Marker>>field(presenter().getMap(), "markers")) {
            CustomClusterItem item = renderer.getClusterItem(marker);
            Cluster<CustomClusterItem> cluster = renderer.getCluster(marker);
            // A marker stands either for a single item, counted only if visible, or for a cluster,
            // all of whose items are counted.
            if (item != null && item.isVisible()) {
                items.add(item);
            } else if (cluster != null) {
                items.addAll(cluster.getItems());
            }
        }
        return items;
    }

    private Map<String, Integer> shownKinds() {
        Map<String, Integer> kinds = new TreeMap<>();
        // Counts items by simple class name. The TreeMap sorts the keys, so toString is stable,
        // for example "{ConditionClusterItem=2, IncidentClusterItem=1}".
        shown().forEach(item -> kinds.merge(item.getClass().getSimpleName(), 1, Integer::sum));
        return kinds;
    }

    private int polylines() {
        return MapActivityTest.<List<Polyline>>field(presenter().getMap(), "polylines").size();
    }

    private <T extends CustomClusterItem> T item(Class<T> type, Predicate<T> which) throws Exception {
        // Waits up to 20 seconds for a matching item, then reads the items again; get() throws if
        // the item vanished in between.
        AppHost.waitUntil("a " + type.getSimpleName(), 20000, () -> shown().stream()
                .anyMatch(i -> type.isInstance(i) && which.test(type.cast(i))));
        return shown().stream().filter(type::isInstance).map(type::cast).filter(which).findFirst().get();
    }

    private void selectLayer(int layer) {
        ((ListView) controller.get().findViewById(R.id.list_map_layers)).performItemClick(null, layer, layer);
    }

    /** Zooms in on the item until the map shows its own marker, and opens its info window. */
    private View openInfoWindow(CustomClusterItem item) throws Exception {
        GoogleMap map = presenter().getMap();
        // Zoom 12 around the item; the wait below continues until the item has a marker of its
        // own.
        MapHelper.zoomToPosition(map, item.getPosition(), 12f);
        settle();
        AppHost.waitUntil("the item's own marker", 20000, () -> presenter().getClusterRenderer().getMarker(item) != null);
        tap(map, presenter().getClusterRenderer().getMarker(item));
        // The view the tap's info window was inflated into, kept by the map.
        View window = field(map, "infoWindowView");
        assertNotNull(window);
        return window;
    }

    private static int resourceOf(Drawable drawable) {
        // The drawable resource id the drawable was created from, for comparing against legend
        // icons.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static MaterialIcons syncIcon(MapActivity screen) {
        // The sync item's icon keeps its Iconify glyph in a field named icon.
        return field(shadowOf(screen).getOptionsMenu().findItem(R.id.action_sync).getIcon(), "icon");
    }

    // Tests -------------------------------------------------------------------------------------------------

    @Test
    public void opensOnTheFixedBoundsWithTheDisclaimerUntilAcceptedAndKeepsItsCamera() throws Exception {
        MapActivity screen = openMap();
        LatLng target = presenter().getMap().getCameraPosition().target;
        // The camera starts at the centre of the bounds: latitude (40.8 + 45.2) / 2 = 43.0, within
        // 0.5, and longitude (-111.3 - 103.9) / 2 = -107.6, within 0.01.
        assertEquals((40.8 + 45.2) / 2, target.latitude, 0.5);
        assertEquals((-111.3 - 103.9) / 2, target.longitude, 0.01);
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals(screen.getString(R.string.title_dialog_disclaimer), shadowOf(disclaimer).getTitle().toString());
        // Accepting the disclaimer closes it, and the recreate below must not show it again.
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(disclaimer.isShowing());

        MapHelper.zoomToPosition(presenter().getMap(), 41.3, -105.5, 10f);
        settle();
        // Recreated after the camera settles, so the new screen must restore this position and
        // zoom.
        controller.recreate();
        AppHost.waitUntil("the map again", 10000, () -> presenter().getMap() != null);
        settle();
        assertEquals(new LatLng(41.3, -105.5), presenter().getMap().getCameraPosition().target);
        assertEquals(10f, presenter().getMap().getCameraPosition().zoom, 0f);
        // The latest dialog is still the same object, so no new disclaimer was shown.
        assertSame("accepted, so no new disclaimer", disclaimer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachLayerShowsTheServersItemsAndLinesFollowTheCamera() throws Exception {
        MainActivityTest.waitForData(main);
        MapActivity screen = openMap();
        String[] expected = {"{ConditionClusterItem=2, IncidentClusterItem=1}", "{WebcamClusterItem=2}",
                "{ConstructionClusterItem=1}", "{RWISClusterItem=2}", "{TruckParkingClusterItem=2}", "{RestAreaClusterItem=2}"};
        // Layers 1 to 5 first and conditions last, so the stored choice checked below is
        // conditions.
        for (int layer : new int[]{1, 2, 3, 4, 5, 0}) {
            selectLayer(layer);
            try {
                // Waits for an exact match of kinds and counts. On timeout the rethrow adds what
                // the layer actually showed.
                AppHost.waitUntil("layer " + layer, 20000, () -> expected[layer].equals(shownKinds().toString()));
            } catch (AssertionError e) {
                throw new AssertionError("layer " + layer + " shows " + shownKinds(), e);
            }
            settle();
            // Only the conditions and construction layers draw lines; any other layer must show
            // none.
            boolean lines = layer == LAYER_CONDITIONS || layer == LAYER_CONSTRUCTION;
            AppHost.waitUntil("layer " + layer + (lines ? " lines" : " without lines"), 10000, () -> lines == (polylines() > 0));
        }
        // The layer last chosen is stored in the preferences.
        assertEquals(LAYER_CONDITIONS, PreferenceManager.getDefaultSharedPreferences(screen)
                .getInt(screen.getString(R.string.preference_key_selected_map_layer), -1));

        // Far from the road the lines go once the camera stops, and come back with it.
        MapHelper.zoomToPosition(presenter().getMap(), 30.0, -80.0, 10f);
        settle();
        AppHost.waitUntil("no lines off the road", 10000, () -> polylines() == 0);
        MapHelper.zoomToPosition(presenter().getMap(), 41.3, -105.5, 9f);
        settle();
        AppHost.waitUntil("lines on the road", 10000, () -> polylines() > 0);

        // The choice is kept: the next visit opens on it.
        selectLayer(LAYER_TRUCKPARKING);
        // Destroyed and reopened through the menu, so the restored layer comes from what was
        // stored, not from saved instance state.
        controller.pause().stop().destroy();
        openMap();
        // The list's checked row is restored to truck parking.
        assertEquals(LAYER_TRUCKPARKING, ((ListView) controller.get().findViewById(R.id.list_map_layers)).getCheckedItemPosition());
        AppHost.waitUntil("truck parking again", 20000, () -> expected[LAYER_TRUCKPARKING].equals(shownKinds().toString()));
    }

    @Test
    public void legendFollowsTheColourBlindSettingAndTheRestAreaLayer() throws Exception {
        MapActivity screen = openMap();
        ListView legend = screen.findViewById(R.id.list_map_legend);
        ListView restAreaLegend = screen.findViewById(R.id.list_rest_area_map_legend);
        int[] normal = {R.drawable.ic_impact_level_low, R.drawable.ic_impact_level_moderate, R.drawable.ic_impact_level_high,
                R.drawable.ic_impact_level_closed, R.drawable.ic_impact_level_partial};
        int[] colourBlind = {R.drawable.ic_impact_level_low_color_blind, R.drawable.ic_impact_level_moderate_color_blind,
                R.drawable.ic_impact_level_high_color_blind, R.drawable.ic_impact_level_closed_color_blind,
                R.drawable.ic_impact_level_partial_color_blind};
        // Five legend rows, each with its label and a start drawable from the normal set.
        assertEquals(5, legend.getAdapter().getCount());
        for (int row = 0; row < 5; row++) {
            TextView text = (TextView) legend.getAdapter().getView(row, null, legend);
            assertEquals(screen.getResources().getStringArray(R.array.items_map_legend)[row], text.getText().toString());
            assertEquals(normal[row], resourceOf(text.getCompoundDrawablesRelative()[0]));
        }
        // Views built after this change must use the colour-blind icons, so the adapter reads the
        // setting when it builds each row.
        PreferenceManager.getDefaultSharedPreferences(screen).edit()
                .putBoolean(screen.getString(R.string.preference_key_general_color_blind), true).apply();
        for (int row = 0; row < 5; row++) {
            TextView text = (TextView) legend.getAdapter().getView(row, null, legend);
            assertEquals(colourBlind[row], resourceOf(text.getCompoundDrawablesRelative()[0]));
        }

        assertEquals(View.VISIBLE, legend.getVisibility());
        assertEquals(View.GONE, restAreaLegend.getVisibility());
        // Choosing rest areas swaps the impact legend for the rest-area legend.
        selectLayer(LAYER_RESTAREAS);
        assertEquals(View.GONE, legend.getVisibility());
        assertEquals(View.VISIBLE, restAreaLegend.getVisibility());
        int[] restAreas = {R.mipmap.ic_marker_restarea_open_new, R.mipmap.ic_marker_restarea_partially_open_new,
                R.mipmap.ic_marker_restarea_closed_new};
        assertEquals(3, restAreaLegend.getAdapter().getCount());
        for (int row = 0; row < 3; row++) {
            TextView text = (TextView) restAreaLegend.getAdapter().getView(row, null, restAreaLegend);
            // The rest-area rows keep their icon on the left, so they are read with
            // getCompoundDrawables rather than the relative form.
            assertEquals(restAreas[row], resourceOf(text.getCompoundDrawables()[0]));
        }
        selectLayer(LAYER_WEBCAMS);
        assertEquals(View.VISIBLE, legend.getVisibility());
        assertEquals(View.GONE, restAreaLegend.getVisibility());
    }

    @Test
    public void refreshShowsTheNewUpdateTimeAndTheSyncIconFollowsFailures() throws Exception {
        MainActivityTest.waitForData(main);
        Calendar longAgo = Calendar.getInstance();
        // A fixed past time. The label must show its short US date before any refresh.
        longAgo.set(2020, Calendar.JANUARY, 2, 3, 4);
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putLong(main.getString(R.string.preference_key_last_data_update), longAgo.getTimeInMillis()).apply();
        MapActivity screen = openMap();
        TextView lastRefresh = screen.findViewById(R.id.textview_last_refresh_date);
        assertTrue(lastRefresh.getText().toString(), lastRefresh.getText().toString().contains("1/2/20"));
        assertEquals(MaterialIcons.md_sync, syncIcon(screen));

        // With the conditions endpoint failing, a sync must switch the icon to sync-problem.
        ReplacementServer.failWith("/mega/conditions-and-incidents", 500);
        shadowOf(screen).clickMenuItem(R.id.action_sync);
        AppHost.waitUntil("the sync-problem icon", 20000, () -> syncIcon(screen) == MaterialIcons.md_sync_problem);
        // A failed sync leaves the shown update time unchanged.
        assertTrue(lastRefresh.getText().toString().contains("1/2/20"));

        // A code of 0 lets the endpoint answer normally again.
        ReplacementServer.failWith("/mega/conditions-and-incidents", 0);
        screen.findViewById(R.id.button_refresh).performClick();
        // Today's date in the same M/d/yy pattern the label is checked against.
        String today = new java.text.SimpleDateFormat("M/d/yy", java.util.Locale.US).format(new java.util.Date());
        AppHost.waitUntil("today's update time", 20000, () -> lastRefresh.getText().toString().contains(today));
        assertEquals(MaterialIcons.md_sync, syncIcon(screen));

        DrawerLayout drawer = screen.findViewById(R.id.navigation_container);
        shadowOf(screen).clickMenuItem(R.id.action_menu_map_options);
        // The options item toggles the drawer, which opens and then closes after its animation
        // frames.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        shadowOf(screen).clickMenuItem(R.id.action_menu_map_options);
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void clusterTapZoomsToItsItemsAndSpreadsThemWhenFullyZoomedIn() throws Exception {
        // A second camera at the first one's spot, so that no zoom can split them.
        ReplacementServer.addItem("webcams", JsonParser.parseString("{\"deviceId\": 103, \"name\": \"I-80 Westgate west\","
                + " \"highway\": \"I-80\", \"latitude\": 41.3005, \"longitude\": -105.999, \"images\": []}").getAsJsonObject());
        // Waits for the data after the extra camera is added, so the initial load includes it.
        MainActivityTest.waitForData(main);
        openMap();
        selectLayer(LAYER_WEBCAMS);
        GoogleMap map = presenter().getMap();
        // At the starting zoom, all three webcams form one cluster.
        AppHost.waitUntil("one cluster of the three webcams", 20000, () -> clusterMarker(3) != null);
        // The starting zoom is kept, to return to it and compare later.
        float zoom = map.getCameraPosition().zoom;

        // Fully zoomed in, the pair stays one cluster (of two, which the wider view never shows); a tap spreads it.
        LatLng spot = new LatLng(41.3005, -105.999);
        // Zoom 21, the map's maximum, where the pair still shares one cluster.
        MapHelper.zoomToPosition(map, spot, 21f);
        settle();
        AppHost.waitUntil("the pair's cluster", 20000, () -> clusterMarker(2) != null);
        tap(map, clusterMarker(2));
        // Counts the distinct markers of the items at the spot that now sit away from it. Two
        // means the tap spread the pair.
        AppHost.waitUntil("the pair spread out", 20000, () -> shown().stream().filter(i -> i.getPosition().equals(spot))
                .map(i -> presenter().getClusterRenderer().getMarker(i))
                .filter(m -> m != null && !m.getPosition().equals(spot)).distinct().count() == 2);
        // Spreading the pair does not move the camera's zoom.
        assertEquals(21f, map.getCameraPosition().zoom, 0f);
        List<LatLng> spread = new ArrayList<>();
        shown().stream().filter(i -> i.getPosition().equals(spot))
                .forEach(i -> spread.add(presenter().getClusterRenderer().getMarker(i).getPosition()));
        assertNotEquals(spread.get(0), spread.get(1));

        // Below that, a tap zooms to the cluster's items.
        MapHelper.zoomToPosition(map, spot, zoom);
        settle();
        AppHost.waitUntil("the three webcams' cluster again", 20000, () -> clusterMarker(3) != null);
        tap(map, clusterMarker(3));
        settle();
        // The tap zoomed in by more than two levels and centred near longitude -105.6535.
        assertTrue(map.getCameraPosition().zoom > zoom + 2);
        assertEquals(-105.6535, map.getCameraPosition().target.longitude, 0.01);
    }

    @Test
    public void aLayerChosenWhileTheLastOneIsStillLoadingShowsOnlyItsOwnItems() throws Exception {
        MainActivityTest.waitForData(main);
        // A slow task ahead of them holds the conditions layer's tasks until the webcams layer is chosen.
        CountDownLatch slow = new CountDownLatch(1);
        // The serial executor runs one task at a time, so tasks queued behind this blocked one
        // wait until the latch is released.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        openMap();
        selectLayer(LAYER_WEBCAMS);
        // Released only after the webcams layer is chosen, so the conditions tasks finish after
        // that choice.
        slow.countDown();
        // An exact match, so any condition item left over from the earlier layer fails the test.
        AppHost.waitUntil("the webcams alone", 20000, () -> "{WebcamClusterItem=2}".equals(shownKinds().toString()));
    }

    /** The marker of a cluster of this many items, or null. */
    private Marker clusterMarker(int size) {
        // The first marker whose cluster has exactly this many items, or null if there is none.
        return MapActivityTest.<List<Marker>>field(presenter().getMap(), "markers").stream().filter(m -> {
            Cluster<CustomClusterItem> cluster = presenter().getClusterRenderer().getCluster(m);
            return cluster != null && cluster.getSize() == size;
        }).findFirst().orElse(null);
    }

    @Test
    public void infoWindowShowsTheItemWithItsImageOrDates() throws Exception {
        MainActivityTest.waitForData(main);
        MapActivity screen = openMap();
        selectLayer(LAYER_WEBCAMS);
        // The webcam with deviceId 101.
        WebcamClusterItem webcam = item(WebcamClusterItem.class, i -> ((Webcam) i.getModel()).getDeviceId() == 101);
        View window = openInfoWindow(webcam);
        assertEquals("I-80", ((TextView) window.findViewById(android.R.id.title)).getText().toString());
        assertEquals("I-80 Westgate", ((TextView) window.findViewById(R.id.snippet)).getText().toString());
        assertEquals(View.VISIBLE, window.findViewById(R.id.image).getVisibility());
        GoogleMap map = presenter().getMap();
        // The image loads later. The window is read from the map's field on each poll, so a
        // rebuilt window is still checked.
        AppHost.waitUntil("the server's image in the window", 20000, () -> ((ImageView) MapActivityTest.<View>field(map,
                "infoWindowView").findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        // The image was fetched from the replacement server.
        assertTrue(ReplacementServer.requests().contains("GET /images/webcam1.jpg"));

        selectLayer(LAYER_CONSTRUCTION);
        ConstructionClusterItem construction = item(ConstructionClusterItem.class, i -> true);
        window = openInfoWindow(construction);
        TextView dates = window.findViewById(R.id.timestamp);
        assertEquals(View.VISIBLE, dates.getVisibility());
        // Both dates use the medium date style, with no time, inside the screen's construction
        // date format.
        assertEquals(screen.getString(R.string.construction_date_format,
                org.joda.time.format.DateTimeFormat.forStyle("M-").print(construction.getStartDate()),
                org.joda.time.format.DateTimeFormat.forStyle("M-").print(construction.getCompletionDate())),
                dates.getText().toString());
        assertEquals(construction.getCustomSnippet().toString(),
                ((TextView) window.findViewById(R.id.snippet)).getText().toString());
    }

    @Test
    public void webcamInfoWindowTapOpensTheGalleryThatTapOrBackCloses() throws Exception {
        MainActivityTest.waitForData(main);
        MapActivity screen = openMap();
        selectLayer(LAYER_WEBCAMS);
        openInfoWindow(item(WebcamClusterItem.class, i -> ((Webcam) i.getModel()).getDeviceId() == 101));
        tapInfoWindow(presenter().getMap());
        View container = screen.findViewById(R.id.image_gallery_container);
        ViewGroup gallery = screen.findViewById(R.id.image_gallery);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(2, gallery.getChildCount());
        assertEquals("Looking east", ((TextView) gallery.getChildAt(0)).getText().toString());
        AppHost.waitUntil("both images", 20000, () -> ((TextView) gallery.getChildAt(0)).getCompoundDrawablesRelative()[3]
                instanceof BitmapDrawable && ((TextView) gallery.getChildAt(1)).getCompoundDrawablesRelative()[3]
                instanceof BitmapDrawable);
        // While the gallery shows, the drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) screen.findViewById(R.id.navigation_container)).getDrawerLockMode(Gravity.LEFT));
        container.performClick();
        // A tap on the container hides it as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, container.getVisibility());

        openInfoWindow(item(WebcamClusterItem.class, i -> ((Webcam) i.getModel()).getDeviceId() == 101));
        tapInfoWindow(presenter().getMap());
        assertEquals(View.VISIBLE, container.getVisibility());
        // Back closes the gallery first, without finishing the screen.
        screen.onBackPressed();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void truckParkingReportReachesTheServerAndComesBackWithTheNextUpdate() throws Exception {
        MainActivityTest.waitForData(main);
        MapActivity screen = openMap();
        selectLayer(LAYER_TRUCKPARKING);
        String[] choices = screen.getResources().getStringArray(R.array.items_truck_parking_availability);

        // A failed POST: the failure toast, and the server keeps its store.
        ReplacementServer.failWith("/reports/truck-parking", 500);
        // The last availability choice, sent while the server answers HTTP 500.
        report(choices.length - 1);
        AppHost.waitUntil("the failure toast", 20000, () -> screen.getString(R.string.trucking_availability_failed)
                .equals(ShadowToast.getTextOfLatestToast()));
        // A failed POST leaves the server's store empty.
        assertEquals(0, ReplacementServer.truckParkingReports().size());
        ReplacementServer.failWith("/reports/truck-parking", 0);

        report(3);
        AppHost.waitUntil("the sent toast", 20000, () -> screen.getString(R.string.trucking_availability_sent)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ReplacementServer.truckParkingReports().size());
        // The report names the site and carries the chosen text.
        assertEquals("TP-R80-344", ReplacementServer.truckParkingReports().get(0).get("siteKey").getAsString());
        assertEquals(choices[3], ReplacementServer.truckParkingReports().get(0).get("report").getAsString());

        // Forget the local save; the next update brings the server's copy back.
        TruckParkingRepo repo = RepoManager.getInstance().getRepo(screen, TruckParkingRepo.class);
        TruckParking local = repo.queryForAll().stream().filter(t -> "TP-R80-344".equals(t.getKey())).findFirst().get();
        assertEquals(choices[3], local.getAvailability());
        // Clearing the local value means only the server's copy, brought by the next update, can
        // restore it.
        local.setAvailability(null);
        repo.update(local);
        // Requests made before the sync are skipped, so only the sync's own truck parking fetch
        // counts.
        int requests = ReplacementServer.requests().size();
        shadowOf(screen).clickMenuItem(R.id.action_sync);
        AppHost.waitUntil("the update", 20000, () -> ReplacementServer.requests().subList(requests,
                ReplacementServer.requests().size()).contains("GET /mega/truck-parking"));
        AppHost.waitUntil("the reported availability on the map", 20000, () -> shown().stream().anyMatch(i ->
                i instanceof TruckParkingClusterItem && choices[3].equals(((TruckParking) ((TruckParkingClusterItem) i)
                        .getModel()).getAvailability())));
    }

    /** Opens the info window of site TP-R80-344, taps it and submits the given choice. */
    private void report(int choice) throws Exception {
        openInfoWindow(item(TruckParkingClusterItem.class, i -> "TP-R80-344".equals(((TruckParking) i.getModel()).getKey())));
        tapInfoWindow(presenter().getMap());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(choice);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }
}
