package info.lormedex.mobile.android.util

import androidx.room.TypeConverter

import java.util.Date

import kotlin.jvm.JvmStatic

object CreatedConverter {
    @TypeConverter
    @JvmStatic
    fun toDate(timestamp: Long?): Date? {
        // Epoch milliseconds; only a null column gives a null Date.
        return if (timestamp == null) null else Date(timestamp)
    }

    @TypeConverter
    @JvmStatic
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }
}
