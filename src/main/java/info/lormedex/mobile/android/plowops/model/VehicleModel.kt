package info.lormedex.mobile.android.plowops.model

/**
 * One plow from the PlowOps feed. Kept final so that listener signatures stay List<VehicleModel>
 * in Java.
 */
data class VehicleModel(
    /** locationsourceid */
    val id: Long,
    val name: String?,
    val label: String?,
    val sessionKey: Long,
    /** Report time in epoch seconds. */
    val unixtime: Long,
    /** Metres from the requesting location. */
    val distance: Double,
    val longitude: Double,
    val latitude: Double,
    /** Degrees. */
    val heading: Float
)
