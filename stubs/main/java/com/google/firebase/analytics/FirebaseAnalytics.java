// Stand-in for Firebase Analytics: keeps whether collection is on and writes changes to
// android.util.Log under the tag "FirebaseAnalytics"; nothing is uploaded.
package com.google.firebase.analytics;

import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "Analytics collection " + (collectionEnabled ? "enabled" : "disabled"));
    }
}
