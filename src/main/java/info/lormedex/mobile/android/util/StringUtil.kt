/*
 * Rounds a numeric string to six decimals, so "1.23456789" gives "1.234568".
 */
package info.lormedex.mobile.android.util

import java.util.Locale

class StringUtil {
    fun to6DecimalsCoordinate(input: String): String {
        return try {
            // Locale.US forces a dot as the decimal separator.
            String.format(Locale.US, "%.6f", input.toDouble())
        } catch (nfe: NumberFormatException) {
            ""
        }
    }

}
