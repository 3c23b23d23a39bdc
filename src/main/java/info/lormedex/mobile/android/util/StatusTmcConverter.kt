/*
 * Room type converters that persist a TMC report Status as the constant's name text and turn that
 * text back into the constant.
 */
package info.lormedex.mobile.android.util

import androidx.room.TypeConverter

import info.lormedex.mobile.android.model.RkTmcReport

import kotlin.jvm.JvmStatic

object StatusTmcConverter {
    @TypeConverter
    @JvmStatic
    fun fromTmcStatusName(name: String?): RkTmcReport.Status? {
        // Blank or null text gives null, and so does a stored name that matches no current
        // constant exactly, case included.
        if (name == null || name.isBlank()) {
            return null
        }
        for (status in RkTmcReport.Status.values()) {
            if (status.name == name)
                return status
        }
        return null
    }

    @TypeConverter
    @JvmStatic
    fun toTmcStatusName(status: RkTmcReport.Status?): String? {
        return status?.name
    }
}
