// Stand-in for Firebase Crashlytics: custom log lines, custom keys and non-fatal exceptions go to
// android.util.Log under the tag "FirebaseCrashlytics"; nothing is uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "Crashlytics collection " + (enabled ? "enabled" : "disabled"));
    }

    /** A custom log line, as it would be attached to the next report. */
    public void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** A key and value, as they would be attached to the next report. */
    public void setCustomKey(String key, String value) {
        Log.d(TAG, "Custom key " + key + " = " + value);
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        Log.e(TAG, "Non-fatal exception recorded" + (collectionEnabled ? "" : " (collection disabled)"), throwable);
    }
}
