/*
 * Single entry point for error reporting. init binds the Crashlytics reporter and enables it, and
 * each track method forwards to that reporter and returns its id. errorId builds the time-based
 * ids that the reporter uses.
 */
package com.briritia.plowopsinstall.crash

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CrashUtil {

    private const val TAG = "CrashUtil"

    /**
     * Set only by init, so any track call made before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var crashUtil: ICrashUtil

    /**
     * Ids are the current time as two-digit year, month and day, then hours, minutes, seconds and
     * milliseconds; Locale.US keeps the digits ASCII. Calls within the same millisecond get the
     * same id.
     */
    val errorIdFormatter = SimpleDateFormat("yyMMdd-HHmmss-SSS", Locale.US)

    /**
     * The id of an error reported now. SimpleDateFormat is not thread safe, so it formats under
     * its lock.
     */
    fun errorId(): String = synchronized(errorIdFormatter) { errorIdFormatter.format(Date()) }

    fun init() {
        crashUtil = CrashCrashlyticsUtil
        crashUtil.init()
    }

    /**
     * Sends one test report through each of the three paths; the returned ids are dropped, and
     * init must have run first.
     */
    fun testReportSystems(context: Context?) {

        CrashUtil.trackError(
            context,
            TAG,
            "Test trackError",
            Exception("Test Record Exception")
        )

        CrashUtil.trackErrorWithoutLogCat(
            context,
            TAG,
            "Test trackErrorWithoutLogCat",
            Exception("Test Record Exception")
        )

        CrashUtil.trackErrorWithLongText(
            context,
            TAG,
            "Test trackErrorWithLongText",
            "Long text",
            Exception("Test Record Exception")
        )
    }

    /**
     * This default of 500 applies to callers of CrashUtil; the value is always passed on
     * explicitly, so the interface's default is not used on this path.
     */
    fun trackError(
        context: Context?,
        tag: String,
        message: String,
        throwable: Throwable,
        numberOfLines: Int? = 500
    ): String {
        return crashUtil.trackError(context, tag, message, throwable, numberOfLines)
    }

    fun trackErrorWithoutLogCat(
        context: Context?,
        tag: String,
        message: String,
        throwable: Throwable
    ): String {
        return crashUtil.trackErrorWithoutLogCat(context, tag, message, throwable)
    }

    fun trackErrorWithLongText(
        context: Context?,
        tag: String,
        message: String,
        longText: String,
        throwable: Throwable
    ): String {
        return crashUtil.trackErrorWithLongText(context, tag, message, longText, throwable)
    }
}
