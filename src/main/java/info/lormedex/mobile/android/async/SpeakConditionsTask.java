/*
 * Turns road conditions near the driver's milepost into speech strings and speaks each condition
 * at most once across runs. The hands-free range preference, read as miles, sets the repository
 * search radius. Conditions lying behind the driver for the milepost's computed direction are
 * skipped. Hashes of conditions already spoken are kept as a string set in default
 * SharedPreferences. That set is read at the start and saved at the end, so later runs skip those
 * conditions.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Condition;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.repository.ConditionRepo;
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
 * Builds speech text for conditions within voice range of the given milepost
 * and then passes those to preparations to be spoken
 */
public final class SpeakConditionsTask extends BaseSpeechTask {
    private static final String TAG = SpeakConditionsTask.class.getSimpleName();

    public SpeakConditionsTask(final Context context) {
        super(context);
    }

    @Override
    protected String[] doInBackground(final Milepost... params) {

        // A null or empty argument array returns null, not an empty array, and leaves the stored
        // set untouched.
        if (params == null || params.length < 1)
            return null;

        Context context = getContext();
        List<String> speechToSpeak = new ArrayList<>();
        Milepost milepost = params[0];

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String handsfreeRangePreference = preferences.getString(
                context.getString(R.string.preference_key_hands_free_range),
                context.getString(R.string.preference_default_hands_free_range));
        double handsFreeRange = Double.valueOf(handsfreeRangePreference);
        // The stored set is copied because Android forbids modifying the instance getStringSet
        // returns. The copy is edited and then saved back.
        Set<String> spokenConditions = new HashSet(preferences.getStringSet(
                context.getString(R.string.preference_key_spoken_conditions), new HashSet<String>()));

        // A preference of "2" gives a search radius of 2 * GeoHelper.ONE_MILE around the milepost.
        double range = handsFreeRange * GeoHelper.ONE_MILE;

        if (milepost != null) {
            try {
                ConditionRepo conditionRepo = RepoManager.getInstance().getRepo(context, ConditionRepo.class);
                Collection<Condition> conditions = conditionRepo.queryForAllNearMilepost(milepost, range);
                if (conditions != null) {
                    for (Condition condition : conditions) {
                        // At milepost 100 heading DECREASING, a condition starting at 105 is
                        // skipped and one starting at 98 is kept. In any other direction, a
                        // condition ending at 95 is skipped.
                        if (LocalizedDirection.DECREASING.equals(milepost.getComputedDirection())) {
                            if (condition.getFromMp() > milepost.getMilepost()) {
                                continue;
                            }
                        } else if (condition.getToMp() < milepost.getMilepost()) {
                            continue;
                        }

                        // The condition's hash, as text, is the dedup key, so only a hash not yet
                        // in the set produces speech.
                        String conditionHashValue = String.valueOf(condition.getHash());
                        if (!spokenConditions.contains(conditionHashValue)){
                            spokenConditions.add(conditionHashValue);
                            speechToSpeak.add(SpeechHelper.buildSpeech(context, condition, milepost.getComputedDirection()));
                        }
                    }
                }
            } catch (SQLException ignored) {
            }
        }

        // The set is saved even when the milepost was null or the query threw. apply() writes it
        // asynchronously.
        preferences.edit().putStringSet(context.getString(R.string.preference_key_spoken_conditions), spokenConditions).apply();

        return speechToSpeak.toArray(new String[speechToSpeak.size()]);
    }
}
