/*
 * Turns an epoch-millisecond value into a month/day/year string.
 */
package info.lormedex.mobile.android.util

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class DateUtil {

    companion object {
        const val DATE_OF_BIRTH_FORMAT = "MM/dd/yyyy"
    }

    fun dateBirthFormat(time: Long): String {
        // The value is read in UTC, so 0 prints 01/01/1970 whatever the device time zone is.
        val dateObj = DateTime(time, DateTimeZone.UTC)
        val sfd = DateTimeFormat.forPattern(DATE_OF_BIRTH_FORMAT)
        return sfd.print(dateObj)
    }
}
