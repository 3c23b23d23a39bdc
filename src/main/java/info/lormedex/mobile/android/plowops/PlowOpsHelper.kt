/*
 * Fetches nearby plows off the main thread and hands them to a listener on the main thread.
 * getTheNearestList runs the blocking service call in a new IO coroutine, parses the text as a
 * GeoJSON FeatureCollection and turns each Point feature into a VehicleModel. The listener then
 * receives either the list, together with the original location and milepost, or a failure
 * message.
 */
package info.lormedex.mobile.android.plowops

import android.content.Context
import android.location.Location
import android.util.Log

import info.lormedex.mobile.android.model.Milepost
import info.lormedex.mobile.android.plowops.model.VehicleModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

/**
 * Object created for making API call in coroutines.
 */
object PlowOpsHelper {

    fun getTheNearestList(
        api: PlowOpsAPIService,
        context: Context,
        listener: ResultPlowOpsListener,
        location: Location,
        mp: Milepost?
    ) {
        // A fresh scope is made per call and not kept, so nothing outside can cancel the request
        // once launched.
        val scope = CoroutineScope(Dispatchers.IO)

        scope.launch {
            try {
                // Call API from background thread
                val plowOpsData = api.getTheClosestPlowForRadius(location)
                Log.d("PlowOpsHelper", "Getting plowOps data successful")
                val listVehicles = mutableListOf<VehicleModel>()

                // Blank text skips parsing and still delivers an empty list to the listener.
                if (!plowOpsData.isNullOrBlank()) {
                    // Any parse or property error ends the loop at that feature; vehicles added
                    // before it are still delivered, and the error is only logged.
                    try {
                        val data = FeatureCollection.fromJson(plowOpsData)
                        data.features()?.forEach {
                            val locationSourceId = it.getNumberProperty("locationsourceid").toLong()
                            val sessionKey = it.getNumberProperty("sessionkey").toLong()
                            val unixTime = it.getNumberProperty("unixtime").toLong()
                            val vehicleName = it.getStringProperty("vehicle_name")
                            val vehicleLabel = it.getStringProperty("vehicle_label")
                            val heading = it.getNumberProperty("heading").toFloat()
                            val distance = it.getNumberProperty("distance").toDouble()
                            // Only Point geometries become vehicles; features with any other
                            // geometry are skipped without a log entry.
                            when (it.geometry()) {
                                is Point -> {
                                    val point = it.geometry() as Point
                                    val long = point.longitude()
                                    val lat = point.latitude()
                                    val vehicleModel =
                                        VehicleModel(
                                            locationSourceId,
                                            vehicleName,
                                            vehicleLabel,
                                            sessionKey,
                                            unixTime,
                                            distance,
                                            long,
                                            lat,
                                            heading
                                        )
                                    listVehicles.add(vehicleModel)
                                }
                                else -> {

                                }
                            }
                        }
                    } catch (ex: Exception) {
                        Log.d("PlowOpsHelper","Data from plowops not processing successfuly")
                    }
                }

                // Both success and failure callbacks run on the main thread.
                withContext(Dispatchers.Main) {
                    listener.onPlowOpsResult(listVehicles,location,mp)
                }
            } catch (e: Exception) {
                // A ServerResponseException reports its extraMessage, the error body or the
                // fallback text; any other exception reports its localized message, or its class
                // name when that is null, so an IOException without a message reports
                // "IOException".
                val msg =
                    if (e is ServerResponseException) e.extraMessage else e.localizedMessage
                        ?: e::class.java.simpleName
                Log.d("PlowOpsHelper", "Problem during getting plowOps data:${msg}")
                withContext(Dispatchers.Main) {
                    listener.onPlowOpsResultException(msg)
                }
            }
        }
    }

    /**
     * Returns a fixed one-feature FeatureCollection with the properties the parser above reads.
     */
    private fun useFakeData(): String {
        return "{\"type\": \"FeatureCollection\",\"type\": \"FeatureCollection\",\"features\": [{\"type\": \"Feature\",\"properties\": {\"flags\": 1,\"speed\": 0.291174173,\"heading\": 268.0,\"accuracy\": 3,\"altitude\": 259,\"distance\": 5333.68440272,\"tenantid\": 1,\"unixtime\": 1673364952,\"gpssource\": 3,\"sessionkey\": 17020,\"locationsourceid\": 7,\"vehicle_name\": \"NT1\",\"vehicle_label\": \"NT1\"},\"geometry\": {\"type\": \"Point\",\"coordinates\": [-104.7669051,41.12418397]}}]}"
    }

}
