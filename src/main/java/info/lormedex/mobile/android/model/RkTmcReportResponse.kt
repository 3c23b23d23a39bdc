/*
 * Exposes a resultCode and a nullable resultMsg whose setters are private, so outside code can
 * read them but not assign them.
 */
package info.lormedex.mobile.android.model

class RkTmcReportResponse : Model {
    var resultCode: Int = 0
        private set

    var resultMsg: String? = null
        private set
}
