/*
 * Wraps PlowOpsAPI in blocking calls: the constructor builds the client once, and each lookup
 * returns the raw response text or throws.
 */
package info.lormedex.mobile.android.plowops

import android.content.Context
import android.location.Location
import android.util.Log

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

/**
 * Class used for async call to the API. A wrapper for request/response (serialization).
 */
class PlowOpsAPIService(context: Context) {
    private val api: PlowOpsAPI

    companion object {
        const val TAG = "PlowOpsAPIService"
        const val TENANT = 200
    }

    init {
        api = PlowOpsAPIClient.create(context)
    }

    /**
     * Executes synchronously on the calling thread, so it must run off the main thread. A 200
     * returns the body text, or empty when there is no body; any other code, including an offline
     * cache miss, is logged and thrown as ServerResponseException.
     */
    fun getTheClosestPlowForRadius(loc: Location): String {
        val customerId: String = getCustomerId()
        val call: Call<ResponseBody> =
            api.getTheClosestPlowForRadius(
                customerId,
                loc.longitude,
                loc.latitude,
                1207.008f
            )
        val response: Response<ResponseBody> = call.execute()
        if (response.code() == 200) {
            return response.body()?.string() ?: ""
        } else {
            val msg = response.errorBody()?.string() ?: "Could not get getTheNearestPlowForRadius."
            Log.e(TAG, msg)
            throw ServerResponseException(response, msg)
        }
    }

    private fun getCustomerId(): String {
        return "YOUR_PLOWOPS_CUSTOMER_ID"
    }
}
