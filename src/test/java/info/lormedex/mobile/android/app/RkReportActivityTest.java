/*
 * Robolectric tests drive the roadkill report flow through the real screens: each test gets a
 * fresh app, waits until the server's species are stored, opens the Road Kill screen with a GPS
 * fix on the sample road, then taps through the fragments. Results are checked in three places:
 * the requests the ReplacementServer received, the rows the report repositories stored, and the
 * views shown. The static helpers build on one another: openRoadKill needs the MainActivity from
 * startApp, answer uses tap, and waitFor polls shown. Two further tests cover location receivers
 * after a permission request and concurrent opening of the report database.
 */
package info.lormedex.mobile.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import info.lormedex.mobile.android.AppHost;
import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.RkReport;
import info.lormedex.mobile.android.model.RkTmcReport;
import info.lormedex.mobile.android.presenter.RkReportPresenter;
import info.lormedex.mobile.android.repository.RkReportRepository;
import info.lormedex.mobile.android.repository.RkSpeciesRepo;
import info.lormedex.mobile.android.repository.RkTmcReportRepository;
import info.lormedex.mobile.android.server.ReplacementServer;
import info.lormedex.mobile.android.util.StableDatabase;
import info.lormedex.mobile.android.view.RkReportContentView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The roadkill report from the main menu's Road Kill row (start, questions, sending, thank-you, history). */
@RunWith(RobolectricTestRunner.class)
public class RkReportActivityTest {
    /** Milepost 308 and 336 (inside the sample exclusion zone) of the sample road. */
    static final double LAT = 41.3, LON_MP308 = -105.846154, LON_MP336 = -105.307692;

    /**
     * The app's main activity, set before every test and reused to open further Road Kill screens.
     */
    private MainActivity main;
    /**
     * The Road Kill screen opened before every test at milepost 308, still on its start screen
     * when each test begins.
     */
    private RkReportActivity screen;

    /**
     * Runs before each test. The fresh process comes first, then startApp, then openRoadKill,
     * because opening Road Kill needs the main menu of a started app.
     */
    @Before
    public void start() throws Exception {
        AppHost.freshProcess();
        main = startApp();
        screen = openRoadKill(main, LON_MP308);
    }

    /** The app's start, once the species from the server are in the database. */
    static MainActivity startApp() throws Exception {
        // AppHost.launch returns a controller-like object whose get() gives the activity.
        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        // Both conditions must hold within 60 s. Without stored species the autocomplete adapter
        // would be empty, and answer() would fail its "offered" assertion.
        AppHost.waitUntil("the species from the server", 60000, () -> DataUpdateService.firstDatabaseInitialized
                && MainActivityTest.count(main, RkSpeciesRepo.class) > 0);
        return main;
    }

    /** Main menu → Road Kill, with a GPS fix at the given longitude of the sample road. */
    static RkReportActivity openRoadKill(MainActivity main, double longitude) throws Exception {
        // Location allowed beforehand: the app asks only when PackageManager says it is not granted, which under
        // Robolectric it never says for a permission the manifest declares.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is dropped here. Only the list read after the click is used, and its first
        // entry is taken as the intent the Road Kill row started.
        AppHost.startedActivities();
        ((ListView) main.findViewById(R.id.list_main_menu)).performItemClick(null, 1, 1);
        // Row position 1 of the main menu is the Road Kill row named in the doc comment above.
        Intent started = AppHost.startedActivities().get(0);
        // Done before the launch on the next line, so the service is set up by the time the
        // activity starts.
        AppHost.bindable(BroadcastLocationService.class);
        RkReportActivity screen = AppHost.launch(RkReportActivity.class, started).get();
        // The fix is given after the launch, and the next lines wait until the presenter has it.
        // The sent report's latitude, longitude and "I-80 MP 308.0" location come from this fix.
        AppHost.fix(LAT, longitude);
        RkReportPresenter presenter = (RkReportPresenter) ((RkReportContentView)
                screen.findViewById(R.id.navigation_container)).getPresenter();
        // Polls for up to 10 s until the presenter holds a last location. Without it, a report
        // could be built with no position.
        AppHost.waitUntil("a location fix", 10000, () -> presenter.getLastLocation() != null);
        return screen;
    }

    /** A tap, after the 5 s in which the app's safe click listeners drop repeated taps. */
    static void tap(RkReportActivity screen, int id) {
        // Six seconds is more than the 5 s window, so several taps in a row, as in answer(), are
        // not dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        View view = screen.findViewById(id);
        // The failure messages use the resource entry name, so a missing or hidden view is named
        // in the test output.
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), view);
        assertEquals(screen.getResources().getResourceEntryName(id) + " visible", View.VISIBLE, view.getVisibility());
        // performClick returns true only if a click listener handled the click.
        assertTrue(view.performClick());
        // Lets the click's posted work, such as fragment changes, run before the caller checks the
        // screen.
        AppHost.idle();
    }

    /**
     * Returns the fragment now in the report container, or null if there is none.
     */
    static Fragment shown(RkReportActivity screen) {
        // Pending fragment transactions are run first, so the result reflects the last tap.
        AppHost.idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.rk_fragment_container);
    }

    static String text(RkReportActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean visible(RkReportActivity screen, int id) {
        // isShown also needs every ancestor visible, a stricter test than the getVisibility check
        // in tap().
        return screen.findViewById(id).isShown();
    }

    /** Start screen Yes, then the species, whether it blocks the road, and whether to collect it. */
    static void answer(RkReportActivity screen, String species, boolean blocking, boolean collect) {
        tap(screen, R.id.rk_btnYesReport);
        // Picking a species goes straight to the field's item click listener, with the position
        // found below, rather than opening the dropdown.
        AutoCompleteTextView field = screen.findViewById(R.id.rk_spinner_species_autocomplete);
        ListAdapter adapter = field.getAdapter();
        int position = -1;
        // Exact string match. If an item appears twice, the later position wins. If it is missing,
        // position stays -1 and the assertion fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (species.equals(adapter.getItem(i))) {
                position = i;
            }
        }
        assertTrue(species + " offered", position >= 0);
        // The parent and view are null, and the id is passed as the position.
        field.getOnItemClickListener().onItemClick(null, null, position, position);
        // The blocking answer, then the collect answer, in that order, because each question
        // appears only after the previous one is answered.
        tap(screen, blocking ? R.id.rk_yes_animal_blocking : R.id.rk_no_animal_blocking);
        tap(screen, collect ? R.id.rk_yes_collect : R.id.rk_no_collect);
    }

    static void waitForReports(int count) throws Exception {
        // Uses at least rather than exactly, so reports already at the server from earlier in the
        // test still count toward the total.
        AppHost.waitUntil(count + " report(s) at the server", 20000, () -> ReplacementServer.roadkillReports().size() >= count);
    }

    static void waitFor(RkReportActivity screen, Class<? extends Fragment> type) throws Exception {
        // Each poll calls shown(), which idles the looper, so fragment changes keep running while
        // waiting.
        AppHost.waitUntil(type.getSimpleName(), 20000, () -> type.isInstance(shown(screen)));
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. Online is a connected Wi-Fi NetworkInfo.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The connectivity broadcast lets registered receivers react to the change. The offline
        // test relies on this to send a pending report.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
    }

    @Test
    public void startScreenStartsAReportOrOpensHistory() throws Exception {
        assertEquals(screen.getString(R.string.rk_question_report), text(screen, R.id.txReportQuestion));
        tap(screen, R.id.rk_btnYesReport);
        assertTrue(shown(screen) instanceof RkReportQuestionsFragment);

        // A second screen is opened because the first has moved past its start screen.
        RkReportActivity again = openRoadKill(main, LON_MP308);
        tap(again, R.id.rk_btnHistory);
        assertTrue(shown(again) instanceof RkHistoryFragment);
    }

    @Test
    public void questionsOfferTheServersSpeciesAndLeadToCollectingOrSending() throws Exception {
        tap(screen, R.id.rk_btnYesReport);
        ListAdapter adapter = ((AutoCompleteTextView) screen.findViewById(R.id.rk_spinner_species_autocomplete)).getAdapter();
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            offered.add(adapter.getItem(i));
        }
        // The species are offered in this order, as received from the server.
        assertEquals(List.of("BIGHORN SHEEP", "COYOTE", "DEER", "ELK", "MOOSE", "PRONGHORN", "RACCOON"), offered);
        // the answers appear one by one: blocking after the species, collect after blocking
        assertFalse(visible(screen, R.id.rk_animal_blocking_question));
        // The first screen is finished before a new one is opened for the full answers.
        screen.finish();

        RkReportActivity deer = openRoadKill(main, LON_MP308);
        answer(deer, "DEER", false, true);
        // With collect answered yes, Submit stays hidden and Continue leads on to the collect
        // steps.
        assertFalse(visible(deer, R.id.rk_report_questions_submit_report));
        tap(deer, R.id.rk_report_questions_continue);
        assertTrue(shown(deer) instanceof RkCollectFragment);
        // Nothing reaches the server before the collect steps are done.
        assertTrue(ReplacementServer.roadkillReports().isEmpty());
    }

    @Test
    public void aReportWithoutCollectingIsSentStoredAndItsBlockingAnimalGoesToTheTmc() throws Exception {
        answer(screen, "ELK", true, false);
        tap(screen, R.id.rk_report_questions_submit_report);
        waitForReports(1);
        waitFor(screen, RkThankYouFragment.class);
        AppHost.waitUntil("the TMC report", 20000, () -> ReplacementServer.tmcReports().size() == 1);

        JsonObject sent = ReplacementServer.roadkillReports().get(0);
        assertEquals("ELK", sent.get("speciesName").getAsString());
        assertEquals(1, sent.get("type").getAsInt());
        // The latitude 41.3 is sent as a string with six decimals, "41.300000". The longitude is
        // the fixed value unchanged.
        assertEquals("41.300000", sent.get("latitude").getAsString());
        assertEquals("-105.846154", sent.get("longitude").getAsString());
        assertEquals("I-80 MP 308.0", sent.get("location").getAsString());
        assertTrue(sent.get("isBlockage").getAsBoolean());
        assertFalse(sent.get("pickedUp").getAsBoolean());
        // The status field stays on the device and is not part of the request body.
        assertFalse(sent.has("status"));

        List<RkReport> stored = new RkReportRepository(screen).getAll();
        assertEquals(1, stored.size());
        assertEquals(RkReport.Status.SENT, stored.get(0).getStatus());
        // The stored row takes its authorization number and roadkill ID from what was sent.
        assertEquals(sent.get("authorizationNumber").getAsString(), stored.get(0).getAuthorizationNumber());
        assertEquals(sent.get("roadkillID").getAsInt(), stored.get(0).getRoadkillID());

        JsonObject tmc = ReplacementServer.tmcReports().get(0);
        assertEquals("Wyo511", tmc.get("source").getAsString());
        assertTrue(tmc.get("isBlockage").getAsBoolean());
        // The TMC report's status changes to SENT after its request, so the test polls for it
        // rather than reading it once.
        AppHost.waitUntil("the TMC report SENT", 10000, () ->
                new RkTmcReportRepository(screen).getAll().get(0).getStatus() == RkTmcReport.Status.SENT);

        // only a report: no panel
        for (int panel : new int[]{R.id.rk_thank_you_exclusion_zones_include, R.id.rk_thank_you_permitted_hours_include,
                R.id.rk_thank_you_permitted_include, R.id.rk_thank_you_prohibited_include,
                R.id.rk_thank_you_take_free_permitted_include}) {
            assertFalse(visible(screen, panel));
        }
        tap(screen, R.id.rk_thank_you_return_to_home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReportMadeOfflineStaysPendingUntilTheNextReportUpdateSendsIt() throws Exception {
        // Goes offline before the answers, so the submit fails for lack of a network.
        setOnline(false);
        answer(screen, "ELK", false, false);
        tap(screen, R.id.rk_report_questions_submit_report);
        waitFor(screen, RkErrorThankYouFragment.class);
        assertEquals(screen.getString(R.string.rk_report_no_internet_connection), text(screen, R.id.rk_thank_you_error_text));
        // The failed report is still stored, with status PENDING.
        RkReport stored = new RkReportRepository(screen).getAll().get(0);
        assertEquals(RkReport.Status.PENDING, stored.getStatus());
        assertTrue(ReplacementServer.roadkillReports().isEmpty());

        setOnline(true);   // the app's network receiver starts UPDATE_REPORT
        waitForReports(1);
        AppHost.waitUntil("the report SENT", 10000, () ->
                new RkReportRepository(screen).getAll().get(0).getStatus() == RkReport.Status.SENT);
        assertEquals(ReplacementServer.roadkillReports().get(0).get("authorizationNumber").getAsString(),
                new RkReportRepository(screen).getAll().get(0).getAuthorizationNumber());
    }

    @Test
    public void thankYouShowsTheTakeFreePanelOrTheErrorOfAFailedSend() throws Exception {
        answer(screen, "COYOTE", false, true);
        // COYOTE with collect set to yes, then Continue: the report is sent at once with pickedUp
        // true instead of opening the collect fragment.
        tap(screen, R.id.rk_report_questions_continue);   // a take-free species is sent without the collect steps
        waitForReports(1);
        waitFor(screen, RkThankYouFragment.class);
        assertTrue(ReplacementServer.roadkillReports().get(0).get("pickedUp").getAsBoolean());
        assertTrue(visible(screen, R.id.rk_thank_you_take_free_permitted_include));
        assertFalse(visible(screen, R.id.rk_thank_you_permitted_include));
        tap(screen, R.id.rk_thank_you_return_to_home);
        assertTrue(screen.isFinishing());

        // Set only after the first report succeeded, so the server answers the next report send
        // with HTTP 500.
        ReplacementServer.failWith("/rk/report-send", 500);
        RkReportActivity failing = openRoadKill(main, LON_MP308);
        answer(failing, "ELK", false, false);
        tap(failing, R.id.rk_report_questions_submit_report);
        waitFor(failing, RkErrorThankYouFragment.class);
        assertEquals(failing.getString(R.string.rk_thank_you_error_title), text(failing, R.id.rk_thank_you_error_title));
        // The error text is the stored message followed by " HTTP 500".
        assertEquals(failing.getString(R.string.rk_err_during_sending_report) + " HTTP 500",
                text(failing, R.id.rk_thank_you_error_text));
        assertFalse(visible(failing, R.id.rk_thank_you_error_certificate));
        // Index 1 is this test's second stored report. Index 0 is the COYOTE report sent earlier.
        assertEquals(RkReport.Status.PENDING, new RkReportRepository(failing).getAll().get(1).getStatus());
        tap(failing, R.id.rk_thank_you_error_return_to_home);
        assertTrue(failing.isFinishing());
    }

    @Test
    public void historyListsTheAuthorizationNumbersNotFailedAndShowsEachCertificatesStatus() throws Exception {
        answer(screen, "DEER", false, false);
        tap(screen, R.id.rk_report_questions_submit_report);
        waitFor(screen, RkThankYouFragment.class);
        String sent = ReplacementServer.roadkillReports().get(0).get("authorizationNumber").getAsString();
        RkReportHelper helper = new RkReportHelper(screen);
        // Two more reports, FAILED and SUBMITTING, are stored directly without a send, to test how
        // history filters them.
        for (RkReport.Status status : new RkReport.Status[]{RkReport.Status.FAILED, RkReport.Status.SUBMITTING}) {
            RkReport other = new RkReport();
            other.setSpeciesName("ELK");
            other.setAuthorizationNumber("RK-" + status);
            other.setStatus(status);
            helper.storeReport(other);
        }

        RkReportActivity history = openRoadKill(main, LON_MP308);
        tap(history, R.id.rk_btnHistory);
        ListView list = history.findViewById(R.id.rk_historylistview);
        // Two rows out of three stored reports: the FAILED one is left out, and the sent report
        // comes before the SUBMITTING one.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(sent, list.getAdapter().getItem(0));
        assertEquals("RK-SUBMITTING", list.getAdapter().getItem(1));

        // Tapping row 0 opens the certificate of the sent DEER report, filled from the stored row.
        list.performItemClick(null, 0, 0);
        AppHost.idle();
        assertTrue(visible(history, R.id.rk_thank_you_permitted_certificate));
        assertEquals(sent, text(history, R.id.rk_thank_you_permitted_certificate_authnumber));
        assertEquals("DEER", text(history, R.id.rk_thank_you_permitted_certificate_specie));
        assertEquals("I-80 MP 308.0", text(history, R.id.rk_thank_you_permitted_certificate_location));
        assertEquals("Status: Certificate report was sent", text(history, R.id.rk_thank_you_permitted_history_status));
        // The test returns to the list first. The list view found earlier is then clicked again at
        // row 1.
        tap(history, R.id.rk_history_back_to_list);
        list.performItemClick(null, 1, 1);
        AppHost.idle();
        assertEquals("Status: Certificate report is waiting to sent", text(history, R.id.rk_thank_you_permitted_history_status));
    }

    /** How many receivers are registered for the location service's broadcasts. */
    private static long locationReceivers() {
        // Counts registered receivers whose intent filter includes the location broadcast action,
        // whatever the receiver class.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().filter(receiver ->
                receiver.getIntentFilter().hasAction(BroadcastLocationService.ACTION_BROADCAST_CURRENT_BEST_LOCATION)).count();
    }

    @Test
    public void locationAllowedAtTheRequestLeavesNoReceiverOnceTheScreenPauses() throws Exception {
        // Denying the permission makes the new screen ask for it, unlike in openRoadKill.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.locationNotYetAllowed();
        // Baseline count, taken before the screen exists, to compare with the count at the end.
        long receivers = locationReceivers();
        // setup() runs create, start and resume.
        ActivityController<RkReportActivity> asking = Robolectric.buildActivity(RkReportActivity.class).setup();
        // The permission dialog pauses the screen until "Allow"; then it resumes.
        asking.pause();
        AppHost.allowPermissions(asking.get());
        asking.resume();
        asking.pause();
        // After allowing at the request, resuming, then pausing again, the receiver count must
        // equal the baseline: the pause unregisters what the resume registered.
        assertEquals(receivers, locationReceivers());
    }

    @Test
    public void threadsOpeningTheReportDatabaseAtOnceShareOne() throws Exception {
        // A second fresh process, so the database is opened for the first time by the threads
        // below.
        AppHost.freshProcess();
        List<StableDatabase> opened = new CopyOnWriteArrayList<>();
        // All eight threads wait at the barrier and then call getDatabase together, to race the
        // first open.
        CyclicBarrier together = new CyclicBarrier(8);
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            threads.add(new Thread(() -> {
                try {
                    together.await();
                    opened.add(StableDatabase.Companion.getDatabase(main));
                } catch (Exception e) {
                    // An exception ends only its own thread. The test then fails on the size
                    // check, with fewer than 8 results.
                    throw new RuntimeException(e);
                }
            }));
        }
        threads.forEach(Thread::start);
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(8, opened.size());
        // distinct() compares with equals, so one distinct value means every thread got the same
        // database.
        assertEquals(1, opened.stream().distinct().count());
    }
}
