/*
 * Sends errors to Firebase Crashlytics. Each track method takes an id from CrashUtil.errorId,
 * writes that id and the error to Logcat right away, then, on an IO coroutine, sets ERROR_ID and
 * MESSAGE keys, adds a log text and records the throwable. The three methods differ only in that
 * log text: recent Logcat lines, an empty text, or the caller's text followed by Logcat lines.
 */
package com.briritia.plowopsinstall.crash

import android.content.Context
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import info.lormedex.mobile.android.crash.LogCatUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CrashCrashlyticsUtil : ICrashUtil {

    private const val TAG = "CrashCrashlyticsUtil"

    /**
     * Turns on both Crashlytics and Analytics collection; CrashUtil.init calls this when it binds
     * this reporter.
     */
    override fun init() {
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)
        com.google.firebase.Firebase.analytics.setAnalyticsCollectionEnabled(true)
    }

    override fun trackError(
        context: Context?,
        tag: String,
        message: String,
        throwable: Throwable,
        numberOfLines: Int?
    ): String {

        val errorId: String = CrashUtil.errorId()

        // The id is written to Logcat under this class's tag before the upload starts, so the
        // local log can be matched to the remote report even if the upload fails.
        Log.i(TAG, errorId)
        Log.e(tag, message, throwable)

        // The caller gets the id back at once, before the report is built; the scope is not kept,
        // so nothing waits on or cancels this job.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val attributes = mutableMapOf(
                    Pair("ERROR_ID", errorId),
                    Pair("MESSAGE", message)
                )
                // The keys go with the report, so it can be matched to the returned id.
                attributes.forEach { (key, value) -> Firebase.crashlytics.setCustomKey(key, value) }
                // numberOfLines is passed on exactly as given, including null; CrashUtil supplies
                // 500 when the caller omits it.
                val logs = LogCatUtil.getLogs(numberOfLines)

                Firebase.crashlytics.log(logs)
                // The throwable is recorded after the keys and log are set, so they are attached
                // to this report.
                Firebase.crashlytics.recordException(throwable)
            } catch (ex: Exception) {
                // Any exception while building or sending the report is only logged, so a failure
                // here never reaches the caller.
                Log.e(TAG, "Failed to track error in Crashlytics.", ex)
            }
        }

        return errorId
    }

    /**
     * Follows the same path as trackError but reads no Logcat lines.
     */
    override fun trackErrorWithoutLogCat(
        context: Context?,
        tag: String,
        message: String,
        throwable: Throwable
    ): String {

        val errorId: String = CrashUtil.errorId()

        Log.i(TAG, errorId)
        Log.e(tag, message, throwable)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val attributes = mutableMapOf(
                    Pair("ERROR_ID", errorId),
                    Pair("MESSAGE", message)
                )
                // The keys go with the report, so it can be matched to the returned id.
                attributes.forEach { (key, value) -> Firebase.crashlytics.setCustomKey(key, value) }
                Firebase.crashlytics.log("")
                Firebase.crashlytics.recordException(throwable)
            } catch (ex: Exception) {
                Log.e(TAG, "Failed to track error in Crashlytics.", ex)
            }
        }

        return errorId
    }

    override fun trackErrorWithLongText(
        context: Context?,
        tag: String,
        message: String,
        longText: String,
        throwable: Throwable
    ): String {

        val errorId: String = CrashUtil.errorId()

        Log.i(TAG, errorId)
        Log.e(tag, message, throwable)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val attributes = mutableMapOf(
                    Pair("ERROR_ID", errorId),
                    Pair("MESSAGE", message)
                )
                // The keys go with the report, so it can be matched to the returned id.
                attributes.forEach { (key, value) -> Firebase.crashlytics.setCustomKey(key, value) }
                // The caller's text comes first, then two blank lines, then Logcat lines requested
                // with numberOfLines 500 and null outputformat and contains; here the line count
                // is fixed, not a parameter.
                val logs = longText + "\n\n\n" + LogCatUtil.getLogs(
                    numberOfLines = 500,
                    outputformat = null,
                    contains = null
                )

                Firebase.crashlytics.log(logs)
                Firebase.crashlytics.recordException(throwable)
            } catch (ex: Exception) {
                Log.e(TAG, "Failed to track error in Crashlytics.", ex)
            }
        }

        return errorId
    }
}
