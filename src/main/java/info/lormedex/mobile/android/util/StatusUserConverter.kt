/*
 * Room type converters that save a user Status as its enum constant name and restore it from that
 * stored name.
 */
package info.lormedex.mobile.android.util

import androidx.room.TypeConverter

import info.lormedex.mobile.android.model.RkUser

import kotlin.jvm.JvmStatic

object StatusUserConverter {
    @TypeConverter
    @JvmStatic
    fun fromUserStatusName(name: String?): RkUser.Status? {
        // Null, blank and any name that no constant carries exactly, with case compared, all turn
        // back into null.
        if (name == null || name.isBlank()) {
            return null
        }
        for (status in RkUser.Status.values()) {
            if (status.name == name)
                return status
        }
        return null
    }

    @TypeConverter
    @JvmStatic
    fun toUserStatusName(status: RkUser.Status?): String? {
        return status?.name
    }
}
