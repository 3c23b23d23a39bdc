/*
 * Drives the location screen and its background service under Robolectric. The screen is opened
 * from the main menu, and simulated GPS fixes are pushed through the LocationManager shadow. The
 * shown coordinates, milepost and route are then read back from its text views. The sharing paths
 * are checked through the intents they start, and the permission test answers the request callback
 * directly. The service test collects the service's best-location broadcasts to check mock mode,
 * which fix is kept and how the bearing is set. Each test starts from a fresh process with the
 * first database ready.
 */
package info.lormedex.mobile.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import info.lormedex.mobile.android.AppHost;
import info.lormedex.mobile.android.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyLocationActivityTest {
    /**
     * Opened fresh before each test; the menu test clicks its list, and the service test registers
     * its receiver and reads preferences through it.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppHost.freshProcess();
        main = AppHost.launch(MainActivity.class, null).get();
        // Milepost lookups read that database, so no test runs until DataUpdateService sets the
        // flag, with 60000 as the wait's limit.
        AppHost.waitUntil("the database", 60000, () -> DataUpdateService.firstDatabaseInitialized);
    }

    /** A GPS fix with a speed, some seconds after the last one (the fused provider drops fixes closer than its fastest interval). */
    static void moveTo(double latitude, double longitude, float speed) {
        // Advancing the main looper's clock by 6 seconds puts each fix past the provider's fastest
        // interval, so two calls in a row arrive 6 seconds apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        // Speed decides the bearing in the service test: 25 gives a heading, and 1 gets the
        // bearing reset to 0.
        location.setSpeed(speed);
        // Provider, accuracy, time and elapsed realtime together make the fix complete in the
        // sense of Location.isComplete.
        location.setTime(AppHost.fixTime());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        AppHost.idle();
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals label. Children are tried
     * in index order, so the first match wins, and null comes back when none matches.
     * contentEquals compares against the CharSequence text, so styled text still matches by its
     * characters.
     */
    static Button button(android.view.View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button found = button(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The id must name a TextView in the activity's layout; otherwise the cast fails, or a missing
     * view gives a null.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fixShowsNearestMilepostAndShareOpensSmsDraft() throws Exception {
        ((ListView) main.findViewById(R.id.list_main_menu)).performItemClick(null, 4, 4);
        // Item 4 of the main menu starts the location screen, and its intent is reused so the
        // screen launches as the menu would launch it.
        Intent started = AppHost.startedActivities().get(0);
        // Registered before launch, since the permission test shows the screen binds a service
        // only when location is allowed.
        AppHost.bindable(BroadcastLocationService.class);
        MyLocationActivity screen = AppHost.launch(MyLocationActivity.class, started).get();
        AppHost.idle();
        AppHost.fix(41.3005, -105.923077);

        assertEquals("41.3005", text(screen, R.id.latitude_text));
        assertEquals("-105.923077", text(screen, R.id.longitude_text));
        // This fix lies at I-80 milepost 304.0, printed with one decimal.
        assertEquals("304.0", text(screen, R.id.milepost_text));
        assertEquals("I-80", text(screen, R.id.route_text));

        // Called only to empty the record of started activities, so get(0) after the tap returns
        // the intent from that tap.
        AppHost.startedActivities();
        button(screen.findViewById(R.id.navigation_container), screen.getString(R.string.button_send_my_location)).performClick();
        Intent sms = AppHost.startedActivities().get(0);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        // The expected body comes from the same format string with milepost, route, latitude and
        // longitude in that order, so a change of argument order fails here.
        String body = screen.getString(R.string.message_my_location_sms_body, "304.0", "I-80", "41.3005", "-105.923077");
        assertEquals(body, sms.getStringExtra("sms_body"));
        // The toolbar's share action must yield the same SMS body as the button.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        assertEquals(body, AppHost.startedActivities().get(0).getStringExtra("sms_body"));

        // Away from every milepost: the position shows, milepost and road become unknown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // 0.3005 degrees of latitude, about 33 km, south of the first fix; the six-second idle
        // above keeps this fix from being dropped.
        AppHost.fix(41.0, -105.923077);
        assertEquals("41.0", text(screen, R.id.latitude_text));
        assertEquals(screen.getString(android.R.string.unknownName), text(screen, R.id.milepost_text));
        assertEquals(screen.getString(android.R.string.unknownName), text(screen, R.id.route_text));
    }

    @Test
    public void deniedPreciseLocationClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only fine location is denied. The count of bound connections is taken afterwards because
        // the main activity may already hold some, and only a change matters.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        int bound = shadowOf(app).getBoundServiceConnections().size();
        MyLocationActivity screen = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
        AppHost.idle();
        // (Robolectric's package manager reports the app's own permissions granted, so the request the
        // device shows is not recorded here; the user's "Deny" answer is given directly.)
        assertEquals("nothing bound without the permission", bound, shadowOf(app).getBoundServiceConnections().size());
        // The screen stays open until the denial arrives; the result is delivered with the
        // screen's own request code and a single denied grant.
        assertFalse(screen.isFinishing());
        screen.onRequestPermissionsResult(BasePresentingActivity.PERMISSONS_REQUEST,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serviceSendsMockLocationsThenKeepsTheBetterFixAndComputesBearing() throws Exception {
        List<Intent> broadcasts = new ArrayList<>();
        // Every best-location broadcast is kept in order, so broadcasts.size() counts what the
        // service sent, and the last entry is the newest.
        main.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(BroadcastLocationService.ACTION_BROADCAST_CURRENT_BEST_LOCATION), Context.RECEIVER_NOT_EXPORTED);
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
        // commit rather than apply stores the value synchronously, before the idle that follows.
        preferences.edit().putBoolean("location_allow_mock", true).commit();
        AppHost.bindable(BroadcastLocationService.class);
        AppHost.idle();
        // The finally turns mock mode off even when an assertion fails, so the real-fix checks
        // below run without it.
        try {
            // Mock mode: the location from the mock_location_* settings is broadcast, real fixes are not.
            preferences.edit().putString("mock_location_latitude", "41.3").putString("mock_location_longitude", "-105.0")
                    .putString("mock_location_bearing", "90").commit();
            AppHost.idle();
            // The newest broadcast carries the position from the mock settings; longitude and
            // latitude are compared to within 1e-9.
            Location mock = broadcasts.get(broadcasts.size() - 1).getParcelableExtra(BroadcastLocationService.EXTRA_LOCATION);
            assertEquals(-105.0, mock.getLongitude(), 1e-9);
            assertEquals(41.3, mock.getLatitude(), 1e-9);
            int before = broadcasts.size();
            // An emptied field leaves the last mock location in place.
            preferences.edit().putString("mock_location_latitude", "").commit();
            // before holds the count after the mock broadcast, so an unchanged size shows nothing
            // was sent for the empty latitude.
            AppHost.idle();
            assertEquals(before, broadcasts.size());
            moveTo(41.3, -105.5, 25);
            assertEquals("real fixes are not used in mock mode", before, broadcasts.size());
        } finally {
            preferences.edit().putBoolean("location_allow_mock", false).commit();
        }
        // Cleared so the indexes below count only real fixes sent after mock mode was switched
        // off.
        broadcasts.clear();

        moveTo(41.3, -105.93, 25);
        // Same latitude, 0.01 degrees further east: the second broadcast's previous location is
        // the first fix, and the bearing from it is 90 degrees within 1.
        moveTo(41.3, -105.92, 25);
        assertEquals(2, broadcasts.size());
        Location second = broadcasts.get(1).getParcelableExtra(BroadcastLocationService.EXTRA_LOCATION);
        Location previous = broadcasts.get(1).getParcelableExtra(BroadcastLocationService.EXTRA_PREVIOUS_LOCATION);
        assertEquals(-105.93, previous.getLongitude(), 1e-9);
        assertEquals(90, second.getBearing(), 1);

        // A much less accurate fix from another provider is not better: nothing is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location coarse = new Location(LocationManager.NETWORK_PROVIDER);
        coarse.setLatitude(41.2);
        coarse.setLongitude(-105.9);
        coarse.setAccuracy(1500);
        // Accuracy 1500 from the network provider, against the GPS fixes' 5; its time is set one
        // millisecond past the current clock.
        coarse.setTime(System.currentTimeMillis() + 1);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(coarse);
        AppHost.idle();
        assertEquals(2, broadcasts.size());
        // Too slow for a heading: the bearing is reset.
        moveTo(41.3, -105.91, 1);
        // Speed 1 instead of 25: the fix is still sent as the third broadcast, but its bearing is
        // exactly 0.
        assertEquals(3, broadcasts.size());
        assertEquals(0, ((Location) broadcasts.get(2).getParcelableExtra(BroadcastLocationService.EXTRA_LOCATION)).getBearing(), 0);
    }
}
