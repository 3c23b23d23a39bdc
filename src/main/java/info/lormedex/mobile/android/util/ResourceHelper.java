/*
 * Keeps one process-wide Resources reference for code that has no Activity context; setResources
 * must be called first, because until then both getString overloads return null.
 */
package info.lormedex.mobile.android.util;

import android.content.res.Resources;

/**
 * Convenience class to be used to get Resources where no Activity context is available.
 */
public class ResourceHelper {

    /**
     * Marked volatile so that a value set on one thread is seen by reads on other threads.
     */
    private static volatile Resources resources;

    public static Resources getResources() {
        return resources;
    }

    public static void setResources(final Resources resources) {
        ResourceHelper.resources = resources;
    }

    public static String getString(final int resourceId) {
        final Resources resources = getResources();
        if (resources == null) {
            return null;
        }

        return resources.getString(resourceId);
    }

    public static String getString(final int resourceId, final Object... formatArgs) {
        final Resources resources = getResources();
        if (resources == null) {
            return null;
        }

        return resources.getString(resourceId, formatArgs);
    }

}
