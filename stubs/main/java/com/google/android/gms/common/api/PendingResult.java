// Stand-in for Google Play services (common.api): a result that is handed to its callback on the
// main looper. Every call answered by these stand-ins is settled at once, so the result is known
// when the PendingResult is made.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Delivers the result to the callback, posted on the main looper as Play services does, so the
     * callback never runs inside the caller's own frame.
     */
    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
