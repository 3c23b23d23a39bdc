/*
 * Drives the hands-free screen in Robolectric after the main screen has loaded incidents and
 * construction. openHandsFree sets the GPS provider, taps the fourth menu row, launches the
 * started activity and runs the services it started. driveTo feeds a GPS fix at a milepost on an
 * eastward line and waits until the speech tasks tracked by the TaskManager are done. speech()
 * finds the running speech service and signals each new engine ready once, and spoken() reads what
 * that engine was asked to say. The tests cover speaking each item once, plow alerts, the no-data
 * caution, milepost reports, replay, a quickly finishing engine, a missing GPS provider and muting
 * during a call.
 */
package info.lormedex.mobile.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import info.lormedex.mobile.android.AppHost;
import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.async.TaskManager;
import info.lormedex.mobile.android.presenter.HandsFreePresenter;
import info.lormedex.mobile.android.repository.ConstructionRepo;
import info.lormedex.mobile.android.repository.IncidentRepo;
import info.lormedex.mobile.android.server.ReplacementServer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandsFreeActivityTest {
    /**
     * Task ids polled by driveTo. A task counts as done when the TaskManager has no status for it
     * or reports FINISHED.
     */
    private static final String[] SPEECH_TASKS = {"SpeakConditionsTask", "SpeakIncidentsTask", "SpeakConstructionTask"};
    /**
     * Engines are compared by identity. An engine already signalled is not signalled again, while
     * the new engine of a restarted service is.
     */
    private final Set<TextToSpeech> readyEngines = Collections.newSetFromMap(new IdentityHashMap<>());
    private MainActivity main;
    private Application app;

    @Before
    public void start() throws Exception {
        AppHost.freshProcess();
        app = RuntimeEnvironment.getApplication();
        main = AppHost.launch(MainActivity.class, null).get();
        MainActivityTest.waitForData(main);
        AppHost.waitUntil("incidents and construction", 30000, () -> MainActivityTest.count(main, IncidentRepo.class) > 0
                && MainActivityTest.count(main, ConstructionRepo.class) > 0);
        // Tasks left over from the initial load are cleared, so driveTo's status checks only see
        // tasks started by the test's own fixes.
        TaskManager.getInstance().getTasks().clear();
        // The device's notification sound, for the speech service's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private HandsFreeActivity openHandsFree(boolean gps) throws Exception {
        // Set before the menu tap, so the new screen finds the provider in this state when it
        // starts. False leads to the GPS-required dialog.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        ((ListView) main.findViewById(R.id.list_main_menu)).performItemClick(null, 3, 3);
        // The first started intent is the one produced by the tap on row 3.
        HandsFreeActivity screen = AppHost.launch(HandsFreeActivity.class, AppHost.startedActivities().get(0)).get();
        // Services started by the screen, such as the location service, run only when the host
        // starts them here.
        AppHost.runStartedServices();
        AppHost.idle();
        return screen;
    }

    /**
     * Places mileposts on a straight line. Milepost 300 is at longitude -106.0 and every 52
     * mileposts add one degree, so 304 gives -106.0 + 4/52 ≈ -105.923 and 352 gives -105.0.
     */
    static double longitude(int milepost) {
        return -106.0 + (milepost - 300) / 52.0;
    }

    /** A fix at the milepost, driving east at 25 m/s; waits until the speech tasks it started are done. */
    private void driveTo(int milepost) throws Exception {
        MyLocationActivityTest.moveTo(41.3, longitude(milepost), 25);
        // Waits up to 20 seconds. A null status means the task was never started, and it counts as
        // done.
        AppHost.waitUntil("the speech tasks at " + milepost, 20000, () -> {
            for (String id : SPEECH_TASKS) {
                AsyncTask.Status status = TaskManager.getInstance().getStatus(id);
                if (status != null && status != AsyncTask.Status.FINISHED) {
                    return false;
                }
            }
            return true;
        });
        // Then starts any speech service the tasks asked for, and speech() signals its engine
        // ready, so the queued text reaches the engine.
        AppHost.runStartedServices();
        speech();
    }

    /**
     * The running speech service. Its engine is told it is ready, as a device's speech engine does once bound
     * (Robolectric's TextToSpeech never calls onInit).
     */
    private HandsFreeSpeechService speech() throws Exception {
        HandsFreeSpeechService speech = AppHost.running(HandsFreeSpeechService.class);
        // add returns false for an engine already signalled, so onInit is called once per engine;
        // a service without an engine is skipped.
        if (speech != null && speech.getEngine() != null && readyEngines.add(speech.getEngine())) {
            shadowOf(speech.getEngine()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        return speech;
    }

    /** What the hands-free speech service has spoken so far (empty before it was started). */
    private List<String> spoken() throws Exception {
        HandsFreeSpeechService speech = speech();
        if (speech == null || speech.getEngine() == null) {
            return Collections.emptyList();
        }
        // The shadow keeps, in order, each text passed to speak.
        return shadowOf(speech.getEngine()).getSpokenTextList();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static long count(List<String> list, String item) {
        return list.stream().filter(item::equals).count();
    }

    @Test
    public void driveAlongTheRoadShowsEachFixAndSpeaksEachItemOnce() throws Exception {
        HandsFreeActivity screen = openHandsFree(true);
        assertEquals(screen.getString(R.string.action_stop), text(screen, R.id.start_stop_button));
        assertNotNull(AppHost.running(HandsFreeLocationService.class));
        // Fourteen fixes, from milepost 300 to 352 in steps of 4.
        for (int milepost = 300; milepost <= 352; milepost += 4) {
            driveTo(milepost);
            if (milepost == 304) {
                assertEquals("304.0", text(screen, R.id.milepost_text));
                assertEquals("I-80", text(screen, R.id.route_text).substring(0, 4));
                // The expected speed is 25 m/s in miles per hour: 25 / 1609.344 × 3600 ≈ 55.9. A
                // bearing of 90 degrees is due east, matching the eastward drive.
                assertEquals(screen.getString(R.string.text_speed, 25 / 1609.344f * 3600), text(screen, R.id.speed_text));
                assertEquals(screen.getString(R.string.text_bearing, 90f), text(screen, R.id.bearing_text));
                assertTrue(text(screen, R.id.time_text).length() > 0);
            }
        }
        List<String> spoken = spoken();
        List<String> conditions = new ArrayList<>(), others = new ArrayList<>();
        for (String line : spoken) {
            (line.contains("interstate 80") && line.contains("impact") ? conditions : others).add(line);
        }
        // Three condition reports over the whole drive, the first naming both ends of its stretch.
        assertEquals(3, conditions.size());
        assertTrue(conditions.get(0).contains("west gate") && conditions.get(0).contains("peck wod junction"));
        assertEquals(1, spoken.stream().filter(s -> s.contains("crash blocks the right lane")).count());
        assertEquals(1, spoken.stream().filter(s -> s.startsWith("Construction on")).count());
        // No text was spoken twice anywhere on the drive.
        assertEquals(spoken.size(), spoken.stream().distinct().count());
    }

    @Test
    public void plowNearTheFixIsAnnouncedOnceAndLongSilenceIsAnnounced() throws Exception {
        openHandsFree(true);
        // A plow placed a little north of milepost 320, heading 270 degrees, stamped with the
        // current time in seconds.
        ReplacementServer.putPlow(7, "PLOW-320", 41.3003, longitude(320), 270f, System.currentTimeMillis() / 1000);
        driveTo(320);
        String shorter = app.getString(R.string.handsfree_plowops_caution_shorter_limit);
        AppHost.waitUntil("the plow alert", 30000, () -> {
            try {
                return spoken().contains(shorter);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The next polls find the same plow: it is not announced again.
        List<String> requests = ReplacementServer.requests();
        // Counts the plow polls made so far and then waits for two more, so the single-alert check
        // runs after at least two polls that found the same plow.
        int polls = (int) requests.stream().filter(r -> r.startsWith("GET /plowops/")).count();
        AppHost.waitUntil("two more polls", 20000, () -> ReplacementServer.requests().stream()
                .filter(r -> r.startsWith("GET /plowops/")).count() >= polls + 2);
        AppHost.idle();
        assertEquals(1, count(spoken(), shorter));

        // Offline, a poll is answered from the cache: the data counts as received.
        RkReportActivityTest.setOnline(false);
        String lastData = app.getString(R.string.preference_key_last_time_get_data_from_plowops);
        // The last-data time is moved five minutes back, so any later value proves a poll was
        // recorded as received while offline.
        long stale = System.currentTimeMillis() - 5 * 60_000L;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(lastData, stale).commit();
        AppHost.waitUntil("plow data from the cache", 20000, () ->
                PreferenceManager.getDefaultSharedPreferences(app).getLong(lastData, 0) > stale);
        RkReportActivityTest.setOnline(true);

        // No plow data for over 12 minutes: the no-data caution.
        ReplacementServer.failWith("/plowops/", 503);
        // Counts the polls made before the wait, which then needs two more polls answered with
        // HTTP 503, so no successful poll can reset the time set below.
        int failing = (int) ReplacementServer.requests().stream().filter(r -> r.startsWith("GET /plowops/")).count();
        AppHost.waitUntil("a failed poll", 20000, () -> ReplacementServer.requests().stream()
                .filter(r -> r.startsWith("GET /plowops/")).count() >= failing + 2);
        // Thirteen minutes back is past the twelve-minute limit named above, so the caution is
        // expected on a later check.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(
                app.getString(R.string.preference_key_last_time_get_data_from_plowops), System.currentTimeMillis() - 13 * 60_000L).commit();
        String noData = app.getString(R.string.handsfree_plowops_caution_no_data);
        AppHost.waitUntil("the no-data caution", 30000, () -> {
            try {
                return spoken().contains(noData);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void reportReachesTheServerAndReplaySpeaksAgain() throws Exception {
        HandsFreeActivity screen = openHandsFree(true);
        Button report = screen.findViewById(R.id.report_button);
        // Reporting is disabled until the screen has a fix.
        assertFalse(report.isEnabled());
        driveTo(304);
        assertTrue(report.isEnabled());
        report.performClick();
        AppHost.waitUntil("the milepost report", 20000, () -> ReplacementServer.milepostReports().size() == 1);
        AppHost.waitUntil("the success toast", 5000, () -> app.getString(R.string.message_report_milepost_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The server received milepost 304 exactly.
        assertEquals(304.0, ReplacementServer.milepostReports().get(0).get("milepost").getAsDouble(), 0);
        // The second report meets HTTP 500 and must end in the failure toast.
        ReplacementServer.failWith("/mega/milepost-report", 500);
        report.performClick();
        AppHost.waitUntil("the failure toast", 20000, () -> app.getString(R.string.message_report_milepost_failure)
                .equals(ShadowToast.getTextOfLatestToast()));

        AppHost.waitUntil("speech at 304", 10000, () -> {
            try {
                return !spoken().isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A copy made before replay, because the engine's list may change afterwards.
        List<String> before = new ArrayList<>(spoken());
        screen.findViewById(R.id.replay_button).performClick();
        // Replay restarts the location service, which runs only once the host starts it.
        AppHost.runStartedServices();
        AppHost.waitUntil("the restarted location service", 10000, () -> AppHost.running(HandsFreeLocationService.class) != null);
        AppHost.idle();
        driveTo(308);
        // Replay must speak again at least everything spoken before. containsAll ignores how often
        // each line occurs.
        AppHost.waitUntil("speech again", 10000, () -> {
            try {
                return spoken().containsAll(before);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // Stop from the menu stops both services.
        shadowOf(screen).clickMenuItem(R.id.action_stop);
        AppHost.runStartedServices();
        // Stopping from the menu leaves no location service running.
        assertEquals(null, AppHost.running(HandsFreeLocationService.class));
        AppHost.idle();
        assertEquals(screen.getString(R.string.action_start), text(screen, R.id.start_stop_button));
    }

    @Test
    public void speechServiceStopsOnceAQuickEngineHasSpokenItsText() throws Exception {
        // The service is created directly, not through the screen, so the test can give it its own
        // engine.
        HandsFreeSpeechService speech = AppHost.service(new ComponentName(app, HandsFreeSpeechService.class));
        // An engine that starts a short text on its own thread before speak returns, and ends it later.
        speech.setEngine(new TextToSpeech(app, speech) {
            @Override
            public int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
                UtteranceProgressListener listener = shadowOf(this).getUtteranceProgressListener();
                // onStart fires before speak returns. onDone is posted to the main looper, so it
                // runs only when the looper idles, after speak has returned.
                listener.onStart(utteranceId);
                new Handler(Looper.getMainLooper()).post(() -> listener.onDone(utteranceId));
                return SUCCESS;
            }
        });
        // Called by hand, because Robolectric's engine never calls onInit.
        speech.onInit(TextToSpeech.SUCCESS);
        speech.onStartCommand(new Intent(app, HandsFreeSpeechService.class)
                .putExtra(HandsFreeSpeechService.EXTRA_SPEECH, new String[]{"Ice ahead"}), 0, 1);
        AppHost.idle();
        // Once the posted onDone has run, the service must have stopped itself.
        assertTrue(shadowOf(speech).isStoppedBySelf());
    }

    @Test
    public void withoutGpsTheDialogOffersSettingsAndCallsMuteSpeech() throws Exception {
        HandsFreeActivity screen = openHandsFree(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.message_dialog_gps_required), shadowOf(dialog).getMessage().toString());
        assertFalse(screen.findViewById(R.id.start_stop_button).isEnabled());
        // The neutral button opens the location settings for a result.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppHost.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The request code the screen uses to recognise the return from settings.
        assertEquals(HandsFreePresenter.REQUEST_LOCATION_SETTINGS, settings.requestCode);

        // GPS on: the service runs, but while a call rings nothing is spoken.
        screen = openHandsFree(true);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The phone rings before the next fix, so its speech must be held back.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        driveTo(304);
        AppHost.runStartedServices();
        // Nothing was spoken while the call rang.
        assertTrue(spoken().isEmpty());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // After the call ends, the next fix at 308 must lead to speech.
        driveTo(308);
        AppHost.waitUntil("speech after the call", 10000, () -> {
            try {
                return !spoken().isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
