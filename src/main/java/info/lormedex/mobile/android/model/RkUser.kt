/*
 * Mutable user profile holding identity, contact and address fields as strings that default to
 * empty. It also has a submitCount, a creation Date taken at construction and a status that starts
 * at PENDING.
 */
package info.lormedex.mobile.android.model

import java.util.Date

class RkUser : Model {
  var id: Long = 0
  var wydotCustIndex: Int = 0
  var custIndex: Int = 0
  var submitCount: Int = 0
  var firstName: String = ""
  var lastName: String = ""
  var zipCode: String = ""
  var dateOfBirth: String = ""
  var address: String = ""
  var city: String = ""
  var state: String = ""
  var email: String = ""
  var phone: String = ""
  var sportsId: String = ""
  var created: Date = Date()
  var status: Status = Status.PENDING

  /**
   * Own nested enum, distinct from the report Status types despite sharing constant names.
   */
  enum class Status {
    PENDING,
    SUBMITTING,
    SENT,
    FAILED
  }
}
