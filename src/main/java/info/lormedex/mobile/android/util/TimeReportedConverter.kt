/*
 * Room converters that store a Joda DateTime as epoch milliseconds and rebuild it, with null
 * passing through both ways.
 */
package info.lormedex.mobile.android.util

import androidx.room.TypeConverter

import kotlin.jvm.JvmStatic

import org.joda.time.DateTime

object TimeReportedConverter {
    @TypeConverter
    @JvmStatic
    fun toDate(timestamp: Long?): DateTime? {
        return if (timestamp == null) {
            null
        } else {
            // Rebuilt in the default zone; only the instant survives storage.
            DateTime(timestamp)
        }
    }

    @TypeConverter
    @JvmStatic
    fun toTimestamp(date: DateTime?): Long? {
        return date?.millis
    }
}
