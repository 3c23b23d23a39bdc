/*
 * Turns incidents near the driver's position into speech strings and speaks each incident at most
 * once across runs. It searches for incidents around the milepost's coordinates, using the
 * hands-free range preference read as miles. Unlike the condition and construction tasks, it
 * applies no direction or milepost filter. Incident ids already spoken are kept in a
 * SharedPreferences string set, read at the start and saved at the end.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Incident;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.repository.IncidentRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.util.GeoHelper;
import info.lormedex.mobile.android.util.SpeechHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds speech text for incidents within voice range of the given
 * milepost and then passes those to preparations to be spoken
 */
public class SpeakIncidentsTask extends BaseSpeechTask {

    private static final String TAG = SpeakIncidentsTask.class.getSimpleName();
    /**
     * This Context is also passed to BaseSpeechTask, and the getContext below returns this field.
     */
    private final Context context;
    public Context getContext() { return context; }

    public SpeakIncidentsTask(final Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String[] doInBackground(final Milepost... params) {

        if (params == null || params.length < 1)
            return null;

        Context context = getContext();
        List<String> speechToSpeak = new ArrayList<>();
        Milepost milepost = params[0];
        // The first milepost's latitude and longitude become the centre of the repository search.
        LatLng latLng = new LatLng(milepost.getLatitude(), milepost.getLongitude());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String handsfreeRangePreference = preferences.getString(
                context.getString(R.string.preference_key_hands_free_range),
                context.getString(R.string.preference_default_hands_free_range));
        double handsFreeRange = Double.valueOf(handsfreeRangePreference);
        // This is a mutable copy, since Android forbids editing the set that getStringSet returns.
        Set<String> spokenIncidents = new HashSet(preferences.getStringSet(
                context.getString(R.string.preference_key_spoken_incidents), new HashSet<String>()));

        // A preference of "1.5" gives a radius of 1.5 * GeoHelper.ONE_MILE.
        double range = handsFreeRange * GeoHelper.ONE_MILE;

        try {

            IncidentRepo incidentRepo = RepoManager.getInstance().getRepo(context, IncidentRepo.class);
            Collection<Incident> incidents = incidentRepo.queryForAllNearPoint(latLng, range);
            if (incidents != null) {

                for (Incident incident : incidents) {

                    // The incident id is the dedup key, and an id already in the set adds no
                    // speech.
                    String incidentHashValue = incident.getIncidentId();

                    if (!spokenIncidents.contains(incidentHashValue)) {
                        spokenIncidents.add(incidentHashValue);
                        speechToSpeak.add(SpeechHelper.buildSpeech(context, incident));
                    }
                }
            }

        } catch (SQLException ignored) {
        }

        // The set is saved even when the query threw, so it carries over unchanged. apply() writes
        // it asynchronously.
        preferences.edit().putStringSet(context.getString(R.string.preference_key_spoken_incidents), spokenIncidents).apply();

        return speechToSpeak.toArray(new String[speechToSpeak.size()]);
    }
}
