package info.lormedex.mobile.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import info.lormedex.mobile.android.server.ReplacementServer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part that Robolectric leaves undone, shared by the tests and AppLauncher: the replacement server, a fresh
 * process for each test, "Allow" on permission requests, the services the app starts (run as Android runs them) and
 * bound services handed to bindService, and waiting while the app's background work and the main looper run.
 */
public final class AppHost {
    private static final Map<String, Service> running = new HashMap<>();
    private static int startId;
    private static long lastFixTime;
    private static com.android.volley.RequestQueue requestQueue;

    private AppHost() {
    }

    /** A new process: the server's sample store, and no service, worker or singleton left from an earlier test. */
    public static void freshProcess() throws Exception {
        endServices();
        // The last process's requests are cancelled, so that their answers are not handed to this test's main looper.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
        requestQueue = info.lormedex.mobile.android.net.RequestManager.getInstance().getRequestQueue();
        // The same for the last process's tasks (map layers): a cancelled task does not reach onPostExecute.
        if (info.lormedex.mobile.android.async.TaskManager.instance != null) {
            for (android.os.AsyncTask<?, ?, ?> task : new java.util.ArrayList<>(info.lormedex.mobile.android.async.TaskManager.instance.getTasks().values())) {
                task.cancel(false);
            }
        }
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        ReplacementServer.reset();
        // The last process's database helper is released and closed now, so that its finalizer (which releases
        // whichever helper is current) cannot close the next one.
        // FileProvider keeps its path roots (the last test's folders) in a static cache.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        info.lormedex.mobile.android.util.DatabaseHelper helper = com.j256.ormlite.android.apptools.OpenHelperManager.getHelper(
                RuntimeEnvironment.getApplication(), info.lormedex.mobile.android.util.DatabaseHelper.class);
        helper.release();
        helper.close();
        for (String[] field : new String[][]{
                {"info.lormedex.mobile.android.repository.RepoManager", "repoManager"},
                {"info.lormedex.mobile.android.async.TaskManager", "instance"},
                {"info.lormedex.mobile.android.util.StableDatabase", "INSTANCE"},
                {"com.j256.ormlite.android.apptools.OpenHelperManager", "helper"},
                {"org.greenrobot.eventbus.EventBus", "defaultInstance"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field count = Class.forName("com.j256.ormlite.android.apptools.OpenHelperManager").getDeclaredField("instanceCount");
        count.setAccessible(true);
        count.setInt(null, 0);
        info.lormedex.mobile.android.app.DataUpdateService.firstDatabaseInitialized = false;
        info.lormedex.mobile.android.app.DataUpdateService.connected = false;
        info.lormedex.mobile.android.app.BasePresentingActivity.isRequestingPermissions = false;
        info.lormedex.mobile.android.app.BasePresentingAppCompatActivity.isRequestingPermissions = false;
    }

    /**
     * Ends the services that the last test left running, as the end of its process would: each is destroyed, and an
     * IntentService's worker gives up the intent it is handling (its request wait is interrupted) and stops.
     */
    private static void endServices() throws Exception {
        Field serviceLooper = IntentService.class.getDeclaredField("mServiceLooper");
        serviceLooper.setAccessible(true);
        for (Service service : running.values()) {
            service.onDestroy();
            if (service instanceof IntentService) {
                Thread worker = ((Looper) serviceLooper.get(service)).getThread();
                worker.interrupt();
                worker.join(10000);
            }
        }
        running.clear();
    }

    /** Starts an activity as the launcher would, answering its permission requests with "Allow". */
    public static <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        allowPermissions(controller.get());
        return controller;
    }

    /**
     * Robolectric's PackageManager reports every permission the app's manifest asks for as granted (what
     * MainApplication.hasPermission reads), while a device not yet allowed location reports it denied. Its package
     * info is made to say so (it has no other way to say "asked for, not granted").
     */
    public static void locationNotYetAllowed() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.PackageInfo info = shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (android.Manifest.permission.ACCESS_FINE_LOCATION.equals(info.requestedPermissions[i])) {
                info.requestedPermissions[i] = android.Manifest.permission.ACCESS_FINE_LOCATION + ".NOT_YET_ALLOWED";
            }
        }
    }

    /** Grants what the activity last asked for and hands it the result, as the permission dialog's "Allow" does. */
    public static void allowPermissions(Activity activity) {
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /**
     * Runs each service that the app started with startService, in one instance per class as Android keeps it, and
     * ends those that it stopped with stopService.
     */
    public static void runStartedServices() throws Exception {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStoppedService()) != null) {
            Service service = running.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.onDestroy();
            }
        }
        while ((intent = app.getNextStartedService()) != null) {
            service(intent.getComponent()).onStartCommand(intent, 0, ++startId);
        }
    }

    /** The running instance of a service, created on first use; bindService calls get its binder. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T service(ComponentName component) throws Exception {
        Service service = running.get(component.getClassName());
        if (service == null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
            service = Robolectric.buildService(type, new Intent().setComponent(component)).create().get();
            running.put(component.getClassName(), service);
            shadowOf((Application) RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    component, service.onBind(new Intent().setComponent(component)));
        }
        return (T) service;
    }

    /** The running instance of a service class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T running(Class<T> type) {
        return (T) running.get(type.getName());
    }

    /** Lets bindService calls for this service class reach a real instance. */
    public static <T extends Service> T bindable(Class<T> type) throws Exception {
        return service(new ComponentName(RuntimeEnvironment.getApplication(), type));
    }

    /** A GPS fix given to the machine's location service, as a device's receiver would. */
    public static void fix(double latitude, double longitude) {
        android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(fixTime());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        android.location.LocationManager manager = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /** The time of a fix taken now: the wall clock's, and later than the last fix's, as a receiver's fixes are. */
    public static long fixTime() {
        lastFixTime = Math.max(System.currentTimeMillis(), lastFixTime + 1);
        return lastFixTime;
    }

    /** Runs the main looper's due work once. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs started services and the main looper until the condition holds, failing after the timeout. */
    public static void waitUntil(String what, long timeoutMillis, BooleanSupplier condition) throws Exception {
        waitUntil(() -> what, timeoutMillis, condition);
    }

    /** As above; what is waited for is told as it stands when the wait fails. */
    public static void waitUntil(Supplier<String> what, long timeoutMillis, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            runStartedServices();
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what.get());
            }
            Thread.sleep(20);
        }
    }

    /** The intents of activities started so far, oldest first. */
    public static List<Intent> startedActivities() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        while ((intent = app.getNextStartedActivity()) != null) {
            intents.add(intent);
        }
        return intents;
    }
}
