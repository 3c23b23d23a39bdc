// Stand-in for the Android support library (support-v4, before AndroidX): the one ViewCompat member that Iconify's
// IconTextView calls. Iconify 2.x was built against support-v4, which this build does not carry.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    /** Whether the view is attached to a window. */
    public static boolean isAttachedToWindow(final View view) {
        return view.isAttachedToWindow();
    }
}
