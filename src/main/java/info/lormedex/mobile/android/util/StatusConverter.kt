/*
 * Room type converters that store a report Status as its enum constant name and read that name
 * back.
 */
package info.lormedex.mobile.android.util

import androidx.room.TypeConverter

import info.lormedex.mobile.android.model.RkReport

import kotlin.jvm.JvmStatic

object StatusConverter {
    @TypeConverter
    @JvmStatic
    fun fromStatusName(name: String?): RkReport.Status? {
        // Null, empty or whitespace-only text, and any name matching no constant exactly (case
        // counts), all read back as null.
        if (name == null || name.isBlank()) {
            return null
        }
        for (status in RkReport.Status.values()) {
            if (status.name == name)
                return status
        }
        return null
    }

    @TypeConverter
    @JvmStatic
    fun toStatusName(status: RkReport.Status?): String? {
        return status?.name
    }
}
