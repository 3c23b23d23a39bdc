package info.lormedex.mobile.android.plowops

import android.location.Location

import info.lormedex.mobile.android.model.Milepost
import info.lormedex.mobile.android.plowops.model.VehicleModel

/**
 * Receives PlowOpsHelper results on the main thread: the parsed vehicles with the query location
 * and milepost, or a failure reason.
 */
interface ResultPlowOpsListener {
    fun onPlowOpsResult(vehicles: List<VehicleModel>, location: Location, mp: Milepost?)
    fun onPlowOpsResultException(reason: String)
}
