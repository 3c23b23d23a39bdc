/*
 * Turns construction zones near the driver's milepost into speech strings and speaks each zone at
 * most once across runs. It fetches construction points around the milepost's coordinates within
 * four times the hands-free range. It keeps only zones that meet three tests: the highway common
 * name matches, the nearer end lies within the range measured in mileposts, and the zone is not
 * behind the driver. Ids of zones already spoken live in a SharedPreferences string set that is
 * read at the start and saved at the end.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Construction;
import info.lormedex.mobile.android.model.ConstructionHighway;
import info.lormedex.mobile.android.model.ConstructionPoint;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.repository.ConstructionPointRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.resource.LocalizedDirection;
import info.lormedex.mobile.android.util.GeoHelper;
import info.lormedex.mobile.android.util.SpeechHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds speech text for construction within voice range of the given milepost
 * and then passes those to preparations to be spoken
 */
public final class SpeakConstructionTask extends BaseSpeechTask {

    private static final String TAG = SpeakConstructionTask.class.getSimpleName();

    public SpeakConstructionTask(final Context context) {
        super(context);
    }

    @Override
    protected String[] doInBackground(final Milepost... params) {

        // A null or empty argument array returns null before preferences are read or written.
        if (params == null || params.length < 1)
            return null;

        Context context = getContext();
        List<String> speechToSpeak = new ArrayList<>();
        Milepost milepost = params[0];

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String handsfreeRangePreference = preferences.getString(
                context.getString(R.string.preference_key_hands_free_range),
                context.getString(R.string.preference_default_hands_free_range));
        // The same value is used twice: scaled by GeoHelper.ONE_MILE for the point search, and as
        // a raw milepost distance in the nearness check.
        double handsFreeRange = Double.valueOf(handsfreeRangePreference);

        // This is a mutable copy, since the set returned by getStringSet must not be modified.
        Set<String> spokenConstruction = new HashSet(preferences.getStringSet(
                context.getString(R.string.preference_key_spoken_construction), new HashSet<String>()));

        if (milepost != null) {
            try {
                ConstructionPointRepo repo = RepoManager.getInstance().getRepo(context, ConstructionPointRepo.class);
                // With a range preference of 2, points within 8 * GeoHelper.ONE_MILE are fetched,
                // and the milepost check below then applies the limit of 2.
                Collection<ConstructionPoint> constructionPoints = repo.queryForAllNearPoint(
                        new LatLng(milepost.getLatitude(), milepost.getLongitude()),
                        4f * handsFreeRange * GeoHelper.ONE_MILE);
                if (constructionPoints != null) {
                    for (ConstructionPoint point : constructionPoints) {
                        Construction construction = point.getConstruction();
                        if (construction == null || construction.getHighwayNames() == null) continue;
                        for (ConstructionHighway highway : construction.getHighwayNames()) {
                            // Every highway name of the zone is compared with the milepost's
                            // common name. If several names match, the id check below still yields
                            // a single speech string.
                            if (highway.getCommonName().equals(milepost.getCommonName())) {
                                // This is the distance to the nearer end of the zone. At milepost
                                // 50, a zone from 53 to 60 gives min(3, 10) = 3, which a range of
                                // 2 rejects.
                                float milepostDelta = Math.min(
                                        Math.abs(milepost.getMilepost() - construction.getFromMilepost()),
                                        Math.abs(milepost.getMilepost() - construction.getToMilepost()));

                                if (milepostDelta > handsFreeRange)
                                    continue;

                                // Heading DECREASING, a zone whose from-milepost exceeds the
                                // current milepost is skipped. In other directions, a zone whose
                                // to-milepost is below it is skipped.
                                if (LocalizedDirection.DECREASING.equals(milepost.getComputedDirection())) {
                                    if (construction.getFromMilepost() > milepost.getMilepost()) {
                                        continue;
                                    }
                                } else if(construction.getToMilepost() < milepost.getMilepost()) {
                                    continue;
                                }

                                // The construction id is the dedup key, so a zone reached through
                                // several nearby points is spoken once.
                                String hashValue = String.valueOf(construction.getId());
                                if (!spokenConstruction.contains(hashValue)) {
                                    spokenConstruction.add(hashValue);
                                    speechToSpeak.add(SpeechHelper.buildSpeech(context, construction, milepost.getComputedDirection()));
                                }
                            }
                        }
                    }
                }
            } catch (SQLException ignored) {
            }
        }

        // The set is saved even when the milepost was null or the query threw.
        preferences.edit().putStringSet(context.getString(R.string.preference_key_spoken_construction), spokenConstruction).apply();

        return speechToSpeak.toArray(new String[speechToSpeak.size()]);
    }
}
