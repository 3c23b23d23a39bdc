/*
 * Mutable report holder in which every field has a default, so it can be built empty and filled in
 * field by field.
 */
package info.lormedex.mobile.android.model

import org.joda.time.DateTime
import java.util.Date

class RkReport {
    var id: Long = 0
    var idLocalUser: Long = 0
    var wydotCustIndex: Int = 0
    var custIndex: Int = 0
    var roadkillID: Int = 0
    var type: Int = 0
    var speciesName: String = ""
    var authorizationNumber: String? = ""
    /**
     * Nullable Joda DateTime starting at null, unlike created, which is a java.util.Date set when
     * the object is constructed.
     */
    var timeReported: DateTime? = null    
    var status: Status = Status.PENDING
    var submitCount: Int = 0
    /**
     * Coordinates are kept as strings, defaulting to "0.0" until set.
     */
    var latitude: String = "0.0"
    var longitude: String = "0.0"
    var location: String = ""
    var isDaytime: Boolean = true
    var isAccident: Boolean = true
    var isExclusionZone: Boolean = false
    var isBlockage: Boolean = false
    var isProhibitedSpecies: Boolean = false
    var pickedUp: Boolean = false
    var customerName: String = ""
    var source: String = "WYDOT"
    var imagePath: String? = null
    var created: Date = Date()

    /**
     * Nested enum with four constants; status starts at PENDING.
     */
    enum class Status {
        PENDING,
        SUBMITTING,
        SENT,
        FAILED
    }
}
