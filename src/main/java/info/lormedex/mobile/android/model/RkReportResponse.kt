/*
 * Carries a roadkillID and an authorizationNumber, defaulting to 0 and an empty string, and
 * implements Model.
 */
package info.lormedex.mobile.android.model

class RkReportResponse : Model {
  var roadkillID: Int = 0
  var authorizationNumber: String = ""
}
