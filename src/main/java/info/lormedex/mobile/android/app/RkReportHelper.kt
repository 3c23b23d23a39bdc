package info.lormedex.mobile.android.app

import android.content.Context
import android.util.Log
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.model.RkReport
import info.lormedex.mobile.android.model.RkReportResponse
import info.lormedex.mobile.android.model.RkTmcReport
import info.lormedex.mobile.android.repository.RkReportRepository
import info.lormedex.mobile.android.repository.RkTmcReportRepository
import info.lormedex.mobile.android.util.ApiRequestUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.joda.time.DateTime
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

/**
 * Stores roadkill reports and TMC reports locally and sends them. A report's status moves from
 * PENDING to SUBMITTING, then to SENT, or back to PENDING, or to FAILED. The listeners are called
 * on an OkHttp thread.
 *
 * The context may be null (a detached fragment's); then the constructor throws.
 */
class RkReportHelper(context: Context?) {

    private val context: Context = requireNotNull(context)
    private val repository = RkReportRepository(this.context)
    private val tmcRepository = RkTmcReportRepository(this.context)

    interface RkReportListener {
        fun onSuccess()
        fun onError(errorMessage: String)
    }

    companion object {
        private const val TAG = "RkReportHelper"
        private const val MAX_SUBMIT_REPEATS = 5
        /**
         * Fields that only make sense on this device; they are left out of the request body.
         */
        private val LOCAL_FIELDS = setOf("id", "idLocalUser", "status", "submitCount", "created")

        /**
         * Times go out as ISO-8601 text, for example "2024-05-01T14:03:00.000-06:00".
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(DateTime::class.java,
                JsonSerializer<DateTime> { src, _, _ -> JsonPrimitive(src.toString()) })
            .setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes) = f.name in LOCAL_FIELDS
                override fun shouldSkipClass(clazz: Class<*>) = false
            })
            .create()
    }

    fun canSubmitNow(): Boolean {
        return NetworkUtil.getConnectivityStatus(context) != 0
    }

    fun findAllReports(): List<RkReport> = repository.getAll()

    fun findByAuth(auth: String): List<RkReport> = repository.getByAuthNumber(auth)

    /**
     * Inserts the report and returns it with its new id, or null if the insert failed.
     */
    fun storeReport(report: RkReport): RkReport? {
        return try {
            report.id = repository.insert(report)
            report
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
            null
        }
    }

    fun storeTmcReport(report: RkTmcReport): RkTmcReport? {
        return try {
            report.id = tmcRepository.insert(report)
            report
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
            null
        }
    }

    /**
     * Sends a stored report. On success the server's roadkillID and authorizationNumber are saved
     * on the report with status SENT.
     */
    fun sendReport(report: RkReport, listener: RkReportListener) {
        if (report.submitCount > MAX_SUBMIT_REPEATS) {
            listener.onError(context.getString(R.string.max_submit_count_reached))
            return
        }
        // Set on the object only; the next update after the reply saves it.
        report.status = RkReport.Status.SUBMITTING
        report.submitCount = report.submitCount + 1
        context.postSigned(R.string.rk_report_send_url, gson.toJson(report), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "Send error", e)
                processSubmitFailed(report)
                listener.onError(e.message ?: context.getString(R.string.unknown_error_occurred))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val json = context.readOkBody(it) { message ->
                        processSubmitFailed(report)
                        listener.onError(message)
                    } ?: return
                    val reportResponse = Gson().fromJson(json, RkReportResponse::class.java)
                    report.roadkillID = reportResponse.roadkillID
                    report.authorizationNumber = reportResponse.authorizationNumber
                    report.status = RkReport.Status.SENT
                    update(report)
                    listener.onSuccess()
                }
            }
        })
    }

    /**
     * Sends a stored TMC report (the blocking-animal notice). Success is a reply whose resultMsg is
     * "OK".
     */
    fun sendTmcReport(report: RkTmcReport, listener: RkReportListener) {
        if (report.submitCount > MAX_SUBMIT_REPEATS) {
            listener.onError(context.getString(R.string.max_submit_count_reached))
            return
        }
        report.status = RkTmcReport.Status.SUBMITTING
        report.submitCount = report.submitCount + 1
        context.postSigned(R.string.rk_tmc_report_send_url, gson.toJson(report), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "Send TMC error", e)
                processSubmitFailed(report)
                listener.onError(e.message ?: context.getString(R.string.unknown_error_occurred))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    context.readOkBody(it) { message ->
                        processSubmitFailed(report)
                        listener.onError(message)
                    } ?: return
                    report.status = RkTmcReport.Status.SENT
                    update(report)
                    listener.onSuccess()
                }
            }
        })
    }

    private fun processSubmitFailed(report: RkReport) {
        report.status = if (report.submitCount > MAX_SUBMIT_REPEATS) RkReport.Status.FAILED else RkReport.Status.PENDING
        update(report)
    }

    private fun processSubmitFailed(report: RkTmcReport) {
        report.status = if (report.submitCount > MAX_SUBMIT_REPEATS) RkTmcReport.Status.FAILED else RkTmcReport.Status.PENDING
        update(report)
    }

    private fun update(report: RkReport) {
        try {
            repository.update(report)
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
        }
    }

    private fun update(report: RkTmcReport) {
        try {
            tmcRepository.update(report)
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
        }
    }
}

private val JSON = "application/json; charset=utf-8".toMediaType()

/**
 * Returns the body of an HTTP 2xx reply whose resultMsg is "OK" in any case. Otherwise it
 * hands the reason to onError and returns null.
 */
internal fun Context.readOkBody(response: Response, onError: (String) -> Unit): String? {
    val unknown = getString(R.string.unknown_error_occurred)
    val json = response.body?.string()
    if (!response.isSuccessful || json == null) {
        onError(if (response.isSuccessful) unknown else "HTTP ${response.code}")
        return null
    }
    val resultMsg = try {
        JSONObject(json).optString("resultMsg", unknown)
    } catch (e: Exception) {
        Log.e("RkServer", "Response error", e)
        unknown
    }
    if (!resultMsg.equals("OK", ignoreCase = true)) {
        onError(resultMsg)
        return null
    }
    return json
}

/**
 * Sends data as a JSON POST signed as the app's other requests: REQUESTID is a fresh UUID, and
 * SIGNATURE covers the body and that id.
 */
internal fun Context.postSigned(urlId: Int, data: String, callback: Callback) {
    val requestId = UUID.randomUUID().toString()
    val request = Request.Builder()
        .url(getString(urlId))
        .addHeader(ApiRequestUtils.SALT_HEADER_NAME, requestId)
        .addHeader(ApiRequestUtils.HASH_HEADER_NAME, ApiRequestUtils.computeHash(data, requestId))
        .post(data.toRequestBody(JSON))
        .build()
    OkHttpClient().newCall(request).enqueue(callback)
}
