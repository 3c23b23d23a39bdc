/*
 * An HTTP exception that also carries a message, which toString prints on its own line before the
 * usual HttpException text.
 */
package info.lormedex.mobile.android.plowops

import retrofit2.HttpException
import retrofit2.Response

class ServerResponseException(response: Response<*>, val extraMessage: String) : HttpException(response) {

    override fun toString(): String {
        return buildString {
            appendLine(extraMessage)
            append(super.toString())
        }
    }
}
