package info.lormedex.mobile.android.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Identifies this device to the app's servers.
 */
object DeviceInfoProvider {

    /**
     * The ANDROID_ID of this device, or "" when the system has none, so it can always be sent as
     * a form field.
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
