/*
 * Checks the main screen: a fresh start fills the database from the replacement server and
 * schedules five alarms, the menu has eight rows that each open their target, and a
 * deprecated-version flag from the server shows its dialog. count and waitForData are shared with
 * the other screen tests, which use them to wait for the initial load.
 */
package info.lormedex.mobile.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import info.lormedex.mobile.android.AppHost;
import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.repository.BaseRepo;
import info.lormedex.mobile.android.repository.ConditionRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.RestAreaRepo;
import info.lormedex.mobile.android.repository.RWISRepo;
import info.lormedex.mobile.android.repository.RkSpeciesRepo;
import info.lormedex.mobile.android.repository.TruckParkingRepo;
import info.lormedex.mobile.android.repository.WebcamRepo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        AppHost.freshProcess();
        activity = AppHost.launch(MainActivity.class, null).get();
    }

    /**
     * Returns a repository's row count, or -1 if getting the repository or counting throws, so
     * polling conditions treat that as not loaded yet. The raw Class cast lets the wildcard
     * repository type reach getRepo.
     */
    static long count(Context context, Class<? extends BaseRepo<?, ?>> repo) {
        try {
            return RepoManager.getInstance().getRepo(context, (Class) repo).countOf();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Waits up to a minute for the first-initialisation flag and at least one row in each of six
     * tables. A -1 or 0 from any of them keeps it waiting.
     */
    static void waitForData(Context context) throws Exception {
        AppHost.waitUntil("the server's data in the database", 60000, () -> DataUpdateService.firstDatabaseInitialized
                && count(context, ConditionRepo.class) > 0 && count(context, WebcamRepo.class) > 0
                && count(context, RWISRepo.class) > 0 && count(context, TruckParkingRepo.class) > 0
                && count(context, RestAreaRepo.class) > 0 && count(context, RkSpeciesRepo.class) > 0);
    }

    @Test
    public void startLoadsTheServersDataAndSchedulesTheUpdates() throws Exception {
        waitForData(activity);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Five alarms are expected to be scheduled once the data is in.
        assertEquals(5, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void mainMenuListsEightRowsAndOpensEachScreen() throws Exception {
        ListView menu = activity.findViewById(R.id.list_main_menu);
        assertEquals(8, menu.getAdapter().getCount());
        assertTrue(((TextView) activity.findViewById(R.id.txVersion)).getText().length() > 0);
        List<String> opened = new ArrayList<>();
        // Called only to empty the list of started intents, so that get(0) inside the loop is
        // always the intent of the row just tapped.
        AppHost.startedActivities();
        for (int row = 0; row < 8; row++) {
            menu.performItemClick(null, row, row);
            Intent intent = AppHost.startedActivities().get(0);
            // Explicit intents are recorded by short class name. The first row starts an implicit
            // view intent, which is recorded as its action plus its data URI.
            opened.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData());
        }
        assertEquals(List.of(Intent.ACTION_VIEW + " " + activity.getString(R.string.url_work_for_wydot), ".app.RkReportActivity",
                ".app.MapActivity", ".app.HandsFreeActivity", ".app.MyLocationActivity", ".app.SettingsActivity",
                ".app.SubmitImageActivity", ".app.WydotAuthorizedTravelActivity"), opened);
        // The options menu's settings item also opens the settings screen.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(".app.SettingsActivity", AppHost.startedActivities().get(0).getComponent().getShortClassName());
    }

    @Test
    public void deprecatedVersionShowsItsDialog() throws Exception {
        // Set before waiting for data, so the server reports the deprecation during the initial
        // load.
        info.lormedex.mobile.android.server.ReplacementServer.setDeprecated(true);
        waitForData(activity);
        AppHost.waitUntil("the deprecated-version dialog", 10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(activity.getString(R.string.dialog_deprecated_version_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
