/*
 * Validates user input: email addresses against Android's built-in email pattern, and phone
 * numbers against one fixed format.
 */
package info.lormedex.mobile.android.extensions

import android.text.TextUtils
import android.util.Patterns
import java.util.regex.Pattern

fun String.isEmailValid(): Boolean {
    return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isValidPhoneNumber() : Boolean {
    if (this.isBlank())
        return false
    // Only exactly 14 characters pass, the length of (123) 456-7890, the one shape the pattern
    // below matches.
    if (this.length < 14 || this.length > 14)
        return false

    val phonePattern = "^\\(\\d{3}\\)\\s\\d{3}-\\d{4}"
    val pattern = Pattern.compile(phonePattern)
    val matcher = pattern.matcher(this)
    return matcher.matches()
}
