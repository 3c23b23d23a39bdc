/*
 * Exercises the data update service against the replacement server once the main screen has loaded
 * the server's data. Each test starts a fresh process, waits for that load, and registers itself
 * on the default EventBus, so onEvent collects the statuses of webcam updates in arrival order.
 * update() triggers one webcam update and waits for a final status and any later events, and the
 * first test compares the whole status list. Other tests cover Gson round-tripping of a
 * construction's geometry, the connectivity broadcast queuing report uploads once, and concurrent
 * repository lookup.
 */
package info.lormedex.mobile.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import info.lormedex.mobile.android.AppHost;
import info.lormedex.mobile.android.model.Construction;
import info.lormedex.mobile.android.model.Webcam;
import info.lormedex.mobile.android.net.MegaServiceHelper;
import info.lormedex.mobile.android.repository.ConstructionPointRepo;
import info.lormedex.mobile.android.repository.ConstructionRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.WebcamRepo;
import info.lormedex.mobile.android.server.ReplacementServer;
import info.lormedex.mobile.android.util.DatabaseHelper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataUpdateServiceTest {
    private MainActivity activity;
    /**
     * Statuses of webcam update events in arrival order. update() clears it before each trigger,
     * so each assertion sees the sequence of one run only.
     */
    private final List<DataUpdateService.Status> webcamEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(MegaServiceHelper.OnActionEvent event) {
        // Only UPDATE_WEBCAMS events are kept, so events for other actions never enter the
        // compared list.
        if (event.getAction() == DataUpdateService.Action.UPDATE_WEBCAMS) {
            webcamEvents.add(event.getStatus());
        }
    }

    @Before
    public void start() throws Exception {
        AppHost.freshProcess();
        activity = AppHost.launch(MainActivity.class, null).get();
        MainActivityTest.waitForData(activity);
        // Registration comes after waitForData, so events from the initial load are never recorded
        // by this subscriber.
        EventBus.getDefault().register(this);
    }

    private void update() throws Exception {
        webcamEvents.clear();
        DataUpdateService.triggerAction(activity, DataUpdateService.Action.UPDATE_WEBCAMS);
        // Either final status ends the wait, which lasts up to 30 seconds; the caller checks which
        // one it was.
        AppHost.waitUntil("the webcam update", 30000, () -> webcamEvents.contains(DataUpdateService.Status.SUCCESS)
                || webcamEvents.contains(DataUpdateService.Status.FAILURE));
        // Ten further passes, each a waitUntil whose condition is already true followed by a 20 ms
        // sleep, give events posted after the final status time to arrive. A stray extra status
        // then breaks the exact list comparison.
        for (int i = 0; i < 10; i++) {
            AppHost.waitUntil("late events", 1000, () -> true);
            Thread.sleep(20);
        }
    }

    @Test
    public void updateReplacesTheTableOrFailsWithoutSuccess() throws Exception {
        // A deep copy of the first webcam, so the server's own entry is left as it was. Its new
        // deviceId makes it a separate row.
        JsonObject webcam = ReplacementServer.items(ReplacementServer.WEBCAMS).get(0).deepCopy();
        webcam.addProperty("deviceId", 999);
        ReplacementServer.addItem(ReplacementServer.WEBCAMS, webcam);
        update();
        assertEquals(List.of(DataUpdateService.Status.PENDING, DataUpdateService.Status.SUCCESS), webcamEvents);
        // The expected three rows include the added copy.
        assertEquals(3, MainActivityTest.count(activity, WebcamRepo.class));

        // With the endpoint answering HTTP 500, the update ends in FAILURE and the row count stays
        // at three, so a failed fetch leaves the stored table in place.
        ReplacementServer.failWith("/mega/webcams", 500);
        update();
        assertEquals(List.of(DataUpdateService.Status.PENDING, DataUpdateService.Status.FAILURE), webcamEvents);
        assertEquals(3, MainActivityTest.count(activity, WebcamRepo.class));

        // The answer comes, but the database fails to store it: FAILURE alone.
        ReplacementServer.failWith("/mega/webcams", 0);
        // The endpoint answers again, but with the Webcam table gone, storing fails. Passing false
        // for ignoreErrors makes the drop itself throw if it cannot run.
        TableUtils.dropTable(DatabaseHelper.getInstance(activity).getConnectionSource(), Webcam.class, false);
        update();
        assertEquals(List.of(DataUpdateService.Status.PENDING, DataUpdateService.Status.FAILURE), webcamEvents);
    }

    @Test
    public void aConstructionsGeometryGoesThroughTheAppsGsonAndBack() throws Exception {
        Gson gson = MegaServiceHelper.getDefaultGson();
        JsonObject item = ReplacementServer.items(ReplacementServer.CONSTRUCTION).get(0).deepCopy();
        // The two date fields are dropped from the copy before parsing, so only the remaining
        // fields, the geometry among them, go through the round trip.
        item.remove("startDate");
        item.remove("completionDate");
        Construction construction = gson.fromJson(item, Construction.class);
        Construction back = gson.fromJson(gson.toJson(construction), Construction.class);
        // Compares the geometry's JSON text after serialising and reparsing, so any change made by
        // the app's Gson shows up as a string difference.
        assertEquals(construction.getGeometry().toJSON().toString(), back.getGeometry().toJSON().toString());
    }

    @Test
    public void returningNetworkSendsTheQueuedReportsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marking the service offline makes the next connectivity broadcast count as the network
        // coming back.
        DataUpdateService.connected = false;
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        // The first broadcast starts exactly one service intent, with the UPDATE_REPORT action.
        assertEquals(DataUpdateService.Action.UPDATE_REPORT.name(), shadowOf(app).getNextStartedService().getAction());
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        // The flag is not reset between the broadcasts, and the second broadcast starts nothing,
        // so the queued reports go out once per return of the network.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * The update's worker and the screens ask for repositories at once: each thread gets the one repository, and a
     * construction's points are stored whichever thread built it.
     */
    @Test
    public void threadsAskingForARepositoryAtOnceShareOneThatStoresChildRows() throws Exception {
        // Five rounds, each in a fresh process, so every round starts with no repository handed
        // out yet and the race to create one is run again.
        for (int round = 0; round < 5; round++) {
            AppHost.freshProcess();
            List<Object> repos = new CopyOnWriteArrayList<>();
            List<Exception> errors = new CopyOnWriteArrayList<>();
            // The barrier releases all eight threads together, so their getRepo calls overlap as
            // closely as the scheduler allows.
            CyclicBarrier together = new CyclicBarrier(8);
            List<Thread> threads = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                JsonObject item = ReplacementServer.items(ReplacementServer.CONSTRUCTION).get(0).deepCopy();
                item.remove("startDate");
                item.remove("completionDate");
                // Ids are unique per round and thread, so the count below selects only this
                // round's rows.
                item.addProperty("id", "thread-" + round + "-" + i);
                Construction construction = MegaServiceHelper.getDefaultGson().fromJson(item, Construction.class);
                threads.add(new Thread(() -> {
                    try {
                        // Any exception, including an interrupted barrier wait, is collected and
                        // asserted empty afterwards, because a throw on a worker thread would not
                        // fail the test by itself.
                        together.await();
                        ConstructionRepo repo = RepoManager.getInstance().getRepo(activity, ConstructionRepo.class);
                        repos.add(repo);
                        repo.callBatchTasks(() -> repo.create(construction));
                    } catch (Exception e) {
                        errors.add(e);
                    }
                }));
            }
            threads.forEach(Thread::start);
            for (Thread thread : threads) {
                thread.join();
            }
            assertEquals(List.of(), errors);
            // All eight calls returned a single distinct repository.
            assertEquals(1, new HashSet<>(repos).size());
            // Eight constructions give 24 point rows, three per construction, whichever thread
            // stored them.
            assertEquals(24, RepoManager.getInstance().getRepo(activity, ConstructionPointRepo.class).queryBuilder().where()
                    .like("constructionId", "thread-" + round + "-%").countOf());
        }
    }
}
