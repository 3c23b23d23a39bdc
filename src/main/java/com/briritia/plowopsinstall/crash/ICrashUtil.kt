/*
 * Contract for the reporters that CrashUtil delegates to after init; each track method returns a
 * String id for the reported error.
 */
package com.briritia.plowopsinstall.crash

import android.content.Context

interface ICrashUtil {
    fun init()
    fun trackError(context: Context?, tag: String, message: String, throwable: Throwable, numberOfLines: Int? = 500): String
    fun trackErrorWithoutLogCat(context: Context?, tag: String, message: String, throwable: Throwable): String
    fun trackErrorWithLongText(context: Context?, tag: String, message: String, longText: String, throwable: Throwable): String
}
