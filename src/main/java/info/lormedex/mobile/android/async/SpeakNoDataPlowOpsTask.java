/*
 * Produces a single fixed caution saying plow operation data is unavailable, as the text
 * BaseSpeechTask speaks.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Milepost;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaks a cautionary message indicating that plow operation data is not available
 */
public class SpeakNoDataPlowOpsTask extends BaseSpeechTask {

    private static final String TAG = SpeakNoDataPlowOpsTask.class.getSimpleName();
    private final Context context;
    public Context getContext() { return context; }

    private final String text;

    public SpeakNoDataPlowOpsTask(final Context context) {
        super(context);
        this.context = context;
        // The text is resolved once at construction, so each run returns the same string.
        this.text = context.getString(R.string.handsfree_plowops_caution_no_data);
    }

    @Override
    protected String[] doInBackground(final Milepost... params) {

        // The mileposts are ignored, and the result is always a one-element array holding the
        // caution text.
        List<String> speechToSpeak = new ArrayList<>();
        speechToSpeak.add(text);
        return speechToSpeak.toArray(new String[0]);
    }

    @Override
    protected void onPostExecute(final String[] result) {
        // Only delegates to BaseSpeechTask's handling of the result.
        super.onPostExecute(result);
    }
}
