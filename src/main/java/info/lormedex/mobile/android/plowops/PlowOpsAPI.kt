package info.lormedex.mobile.android.plowops

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface of the PlowOps server. The request goes to the base address given in
 * PlowOpsAPIClient, with the arguments as query parameters.
 */
interface PlowOpsAPI {
    /**
     * The body is a GeoJSON FeatureCollection of the plows within radius metres of the point.
     */
    @GET(".")
    fun getTheClosestPlowForRadius(
        @Query("customerId") customerId: String,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("radius") radius: Float
    ): Call<ResponseBody>
}
