/*
 * Reads and writes single values in the Context's default SharedPreferences. No state is kept
 * here, because every call looks the preferences up again. A read returns the caller's default
 * when the key is absent.
 */
package info.lormedex.mobile.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the app's default shared preferences.
 */
public final class PreferenceHelper {
    /**
     * The private constructor means the class is used only through its static methods.
     */
    private PreferenceHelper() {

    }

    private static SharedPreferences getPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanValue(final Context context, final String key, final boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static String getStringValue(final Context context, final String key, final String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * Stores the value, or removes the key when the value is null.
     */
    public static void setStringValue(final Context context, final String key, final String value) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply() updates the in-memory copy at once, so a read right after sees the new value.
        // The disk write happens in the background, so a process killed just after may lose it.
        editor.apply();
    }
}
