/*
 * Carries the fields of a user-validation response, each mutable and starting as an empty string
 * or zero; @Keep stops shrinking from removing or renaming them.
 */
package info.lormedex.mobile.android.model

import androidx.annotation.Keep

@Keep
class RkUserValidateResponse : Model {
    var FirstName: String = ""
    var LastName: String = ""
    var MZip: String = ""
    var Birthdate: String = ""
    var MAddress1: String = ""
    var MCity: String = ""
    var MState: String = ""
    var emailAddr: String = ""
    var HomePhone: String = ""
    var roadkillCustID: Int? = 0
    var custIndex: Int? = 0
    var SportsID: String = ""
}
