/*
 * Shows the app's settings screens. The activity builds its header list from an XML resource, and
 * SettingsFragment opens the page for each header. The fragment picks its preference XML from the
 * header string passed in its arguments. While the activity is resumed it listens to the default
 * shared preferences, and a change to the network update interval reschedules the data update
 * actions. On the location page, the five mock location fields show their stored value as summary
 * and keep it current as the user edits them.
 */
package info.lormedex.mobile.android.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.util.SupportHelper;

import java.util.List;

public class SettingsActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener{



    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so preference changes made while the
        // screen is not in the foreground do not reschedule anything.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onBuildHeaders(final List<PreferenceActivity.Header> target) {
        loadHeadersFromResource(R.xml.settings_headers, target);
    }

    @Override
    protected boolean isValidFragment(final String fragmentName) {
        // Only SettingsFragment may be opened from a header; the platform refuses any other
        // fragment class name.
        return SettingsFragment.class.getName().equals(fragmentName);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored. The key comes from a string resource, so changing that resource
        // changes which preference triggers rescheduling.
        if (getString(R.string.preference_key_network_update_interval).equals(key)) {
            scheduleActions();
        }
    }

    public void scheduleActions(){
        // Nothing is scheduled until the first database initialization flag is set; then all five
        // update actions are rescheduled in this order.
        if(DataUpdateService.firstDatabaseInitialized){
            DataUpdateService.scheduleAction(this, DataUpdateService.Action.UPDATE_CONDITIONS);
            DataUpdateService.scheduleAction(this, DataUpdateService.Action.UPDATE_RWIS);
            DataUpdateService.scheduleAction(this, DataUpdateService.Action.UPDATE_REASTAREAS);
            DataUpdateService.scheduleAction(this, DataUpdateService.Action.UPDATE_TRUCKPARKING);
            DataUpdateService.scheduleAction(this, DataUpdateService.Action.UPDATE_REPORT);
        }
    }

    /**
     * Page for one settings header. onCreate stores the header from the arguments and loads the
     * matching preferences, and onViewCreated, which runs later, branches on that same header to
     * set up summaries.
     */
    public static class SettingsFragment extends PreferenceFragment {

        private String header;

        public String getHeader() {
            return header;
        }

        public void setHeader(final String header) {
            this.header = header;
        }

        @Override
        public void onViewCreated(final View view, final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Only the location header has work here. The other known headers match and do
            // nothing, and a null or unknown header falls through every branch.
            if (getString(R.string.preference_key_general_settings).equals(getHeader())) {
            } else if (getString(R.string.preference_key_hands_free_settings).equals(getHeader())) {
            } else if (getString(R.string.preference_key_network_settings).equals(getHeader())) {
            } else if (getString(R.string.preference_key_location_settings).equals(getHeader())) {
                // Each key first gets its stored text as summary, then the listener that updates
                // the summary on later edits.
                setInitValueSummary("mock_location_latitude");
                setChangeListener("mock_location_latitude");
                setInitValueSummary("mock_location_longitude");
                setChangeListener("mock_location_longitude");
                setInitValueSummary("mock_location_altitude");
                setChangeListener("mock_location_altitude");
                setInitValueSummary("mock_location_speed");
                setChangeListener("mock_location_speed");
                setInitValueSummary("mock_location_bearing");
                setChangeListener("mock_location_bearing");
            }
        }

        /**
         * The key must name an EditTextPreference, because the result is cast; a key that is not
         * found is skipped.
         */
        private void setInitValueSummary(String key){
            EditTextPreference preference = (EditTextPreference) findPreference(key);
            if(preference != null){
                preference.setSummary(preference.getText());
            }
        }

        private void setChangeListener(String key){
            Preference preference = findPreference(key);
            if(preference != null){
                preference.setOnPreferenceChangeListener(changeListener);
            }
        }

        Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                preference.setSummary(String.valueOf(newValue));
                // Returning true lets the new value be saved; the summary is set from it first, so
                // typing 41.3 shows "41.3" at once.
                return true;
            }
        };

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Without arguments no header is set and no preferences are loaded, so the page stays
            // empty.
            final Bundle arguments = this.getArguments();
            if (arguments != null) {
                setHeader(arguments.getString(getString(R.string.preference_header_extra)));
                if (getString(R.string.preference_key_general_settings).equals(getHeader())) {
                    addPreferencesFromResource(R.xml.settings_general);
                    // The summary reads as the app name, a space, then the version; this expects
                    // settings_general to define the app version key.
                    findPreference(getString(R.string.preference_key_general_app_version))
                            .setSummary(getString(R.string.app_name) + " " + SupportHelper.getAppVersion());
                } else if (getString(R.string.preference_key_hands_free_settings).equals(getHeader())) {
                    addPreferencesFromResource(R.xml.settings_hands_free);
                } else if (getString(R.string.preference_key_network_settings).equals(getHeader())) {
                    addPreferencesFromResource(R.xml.settings_network);
                } else if (getString(R.string.preference_key_location_settings).equals(getHeader())) {
                    addPreferencesFromResource(R.xml.settings_location);
                }
            }
        }
    }
}
