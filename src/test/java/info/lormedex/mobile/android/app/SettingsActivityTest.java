/*
 * Drives the settings screen end to end under Robolectric. Each test starts a fresh process, opens
 * MainActivity, taps the main-menu row at position 5 and launches SettingsActivity from the intent
 * that tap started. The open helper taps a header and finds the PreferenceFragment it shows,
 * whether that screen comes up as a new activity or beside the headers. One test checks each
 * header's screen and the defaults written to the default SharedPreferences. The other checks that
 * a new network update interval replaces the scheduled repeating alarms with ones at the new
 * period.
 */
package info.lormedex.mobile.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import info.lormedex.mobile.android.AppHost;
import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.util.SupportHelper;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private MainActivity main;
    private SettingsActivity settings;

    @Before
    public void start() throws Exception {
        AppHost.freshProcess();
        main = AppHost.launch(MainActivity.class, null).get();
        ((ListView) main.findViewById(R.id.list_main_menu)).performItemClick(null, 5, 5);
        // The tap records an intent rather than starting the activity itself, so the first
        // recorded intent is launched here as the settings screen.
        settings = AppHost.launch(SettingsActivity.class, AppHost.startedActivities().get(0)).get();
    }

    /** Taps a header as the user does, opens the screen it starts and returns its fragment. */
    private PreferenceFragment open(int position) {
        // Headers come from the list adapter in display order, so positions 0 to 3 match the four
        // headers counted in the first test.
        PreferenceActivity.Header header = (PreferenceActivity.Header) settings.getListAdapter().getItem(position);
        settings.onHeaderClick(header, position);
        // One pane: the header starts the screen in a new activity; two panes: it shows beside the headers.
        List<Intent> started = AppHost.startedActivities();
        // No started intent means the header's screen was shown in place, in two panes. Otherwise
        // the first started intent is launched as a new SettingsActivity, and that one is searched
        // instead.
        SettingsActivity screen = started.isEmpty() ? settings : AppHost.launch(SettingsActivity.class, started.get(0)).get();
        // Fragment transactions are queued, so they are run and the looper idled before
        // getFragments is read; otherwise the fragment and its preferences may not exist yet.
        screen.getFragmentManager().executePendingTransactions();
        AppHost.idle();
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (fragment instanceof PreferenceFragment) {
                return (PreferenceFragment) fragment;
            }
        }
        // If no PreferenceFragment is attached, the test fails here instead of getting null back.
        throw new AssertionError("no settings fragment for header " + position);
    }

    @Test
    public void eachHeaderOpensItsScreenAndDefaultsOfAllScreensAreStored() throws Exception {
        assertEquals(4, settings.getListAdapter().getCount());
        PreferenceFragment general = open(0);
        // The version summary is the app name and the version from SupportHelper, joined by one
        // space.
        assertEquals(settings.getString(R.string.app_name) + " " + SupportHelper.getAppVersion(),
                general.findPreference(settings.getString(R.string.preference_key_general_app_version)).getSummary());
        assertNotNull(open(1).findPreference(settings.getString(R.string.preference_key_hands_free_range)));
        assertNotNull(open(2).findPreference(settings.getString(R.string.preference_key_network_update_interval)));
        PreferenceFragment location = open(3);
        EditTextPreference latitude = (EditTextPreference) location.findPreference("mock_location_latitude");
        assertEquals("0", latitude.getSummary());
        // Calling the listener directly tests only its own work: it accepts "41.3" by returning
        // true and rewrites the summary, which read "0" just before.
        assertTrue(latitude.getOnPreferenceChangeListener().onPreferenceChange(latitude, "41.3"));
        assertEquals("41.3", latitude.getSummary());

        // The defaults of every settings file are written at start, under the keys and types the readers use.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals("5", preferences.getString(settings.getString(R.string.preference_key_network_update_interval), null));
        assertEquals("10", preferences.getString(settings.getString(R.string.preference_key_hands_free_range), null));
        assertTrue(preferences.getBoolean(settings.getString(R.string.preference_key_hands_free_construction), false));
        assertEquals("5", preferences.getString(settings.getString(R.string.preference_key_location_request_interval), null));
        assertEquals("0", preferences.getString("mock_location_bearing", null));
    }

    @Test
    public void changedNetworkIntervalReschedulesTheUpdates() throws Exception {
        // After the data load, the first scheduled alarm repeats every 5 * 60_000 = 300000 ms,
        // which matches the default "5" read as minutes.
        MainActivityTest.waitForData(main);
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertEquals(5 * 60_000L, shadowOf(alarms).getScheduledAlarms().get(0).getIntervalMs());
        ListPreference interval = (ListPreference) open(2).findPreference(settings.getString(R.string.preference_key_network_update_interval));
        // Choosing "1" goes through the ListPreference's change handling. After idling, the shadow
        // lists five scheduled alarms, and each of them repeats every 60_000 ms, one minute.
        interval.setValue("1");
        AppHost.idle();
        assertEquals(5, shadowOf(alarms).getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            assertEquals(60_000L, alarm.getIntervalMs());
        }
    }
}
