package info.lormedex.mobile.android.app

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.model.RkUser
import info.lormedex.mobile.android.model.RkUserValidateResponse
import info.lormedex.mobile.android.repository.RkUserRepository
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Stores roadkill users locally and validates or registers them on the server. The listeners are
 * called on an OkHttp thread, so callers move UI work to the main thread themselves.
 */
class RkUserHelper(private val context: Context) {

    private val repository = RkUserRepository(context)

    interface RkUserValidateListener {
        fun onSuccess(user: RkUserValidateResponse)
        fun onError(errorMessage: String)
        fun onNotFound()
    }

    interface RkUserListener {
        fun onSuccess(user: RkUser)
        fun onError(errorMessage: String)
    }

    companion object {
        private const val TAG = "RkUserHelper"
        /**
         * registerUser refuses once submitCount exceeds this, as SubmitImageHelper does.
         */
        private const val MAX_SUBMIT_REPEATS = 5
    }

    fun canSubmitNow(): Boolean {
        return NetworkUtil.getConnectivityStatus(context) != 0
    }

    /**
     * Inserts the user and returns it with the id the database gave it, or null if the insert failed.
     */
    fun storeUser(user: RkUser): RkUser? {
        return try {
            user.id = repository.insert(user)
            user
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
            null
        }
    }

    fun updateUser(user: RkUser) {
        try {
            repository.update(user)
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
        }
    }

    fun findIfExists2(user: RkUser): List<RkUser>? {
        return try {
            repository.getBy2(user.lastName, user.dateOfBirth)
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
            null
        }
    }

    fun findIfExists4(user: RkUser): List<RkUser>? {
        return try {
            repository.getBy4(user.lastName, user.dateOfBirth, user.firstName, user.zipCode)
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
            null
        }
    }

    fun findById(id: Long): RkUser? {
        return try {
            repository.getById(id)
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
            null
        }
    }

    /**
     * Looks the user up on the server. firstName and zip are left out of the request when null.
     * HTTP 404 means the server knows no such user.
     */
    fun validateUser(lastName: String?, dateOfBirth: String?, firstName: String?, zip: String?,
                     listener: RkUserValidateListener) {
        val body = JSONObject()
            .put("lastName", lastName)
            .put("dateOfBirth", dateOfBirth)
            .put("firstName", firstName)
            .put("zip", zip)
        context.postSigned(R.string.rk_validate_user_url, body.toString(), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "Validate error", e)
                listener.onError(e.message ?: context.getString(R.string.unknown_error_occurred))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (it.code == 404) {
                        listener.onNotFound()
                        return
                    }
                    val json = context.readOkBody(it) { message -> listener.onError(message) } ?: return
                    listener.onSuccess(Gson().fromJson(json, RkUserValidateResponse::class.java))
                }
            }
        })
    }

    /**
     * Registers the user on the server. On success the same user comes back with the server's
     * customer indexes and sports id and status SENT; saving it is left to the listener. On failure
     * the user is saved back as PENDING, or FAILED once it may not be sent again.
     */
    fun registerUser(user: RkUser, listener: RkUserListener) {
        if (user.submitCount > MAX_SUBMIT_REPEATS) {
            listener.onError(context.getString(R.string.max_submit_count_reached))
            return
        }
        user.status = RkUser.Status.SUBMITTING
        user.submitCount = user.submitCount + 1
        val body = JSONObject()
            .put("firstName", user.firstName)
            .put("lastName", user.lastName)
            .put("zipCode", user.zipCode)
            .put("dateOfBirth", user.dateOfBirth)
            .put("address", user.address)
            .put("city", user.city)
            .put("state", user.state)
            .put("email", user.email)
            .put("phone", user.phone)
        context.postSigned(R.string.rk_register_user_url, body.toString(), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "Register error", e)
                processSubmitFailed(user)
                listener.onError(e.message ?: context.getString(R.string.unknown_error_occurred))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val json = context.readOkBody(it) { message ->
                        processSubmitFailed(user)
                        listener.onError(message)
                    } ?: return
                    val registered = Gson().fromJson(json, RkUserValidateResponse::class.java)
                    user.custIndex = registered.custIndex ?: 0
                    user.wydotCustIndex = registered.roadkillCustID ?: 0
                    user.sportsId = registered.SportsID ?: ""
                    user.status = RkUser.Status.SENT
                    listener.onSuccess(user)
                }
            }
        })
    }

    private fun processSubmitFailed(user: RkUser) {
        user.status = if (user.submitCount > MAX_SUBMIT_REPEATS) RkUser.Status.FAILED else RkUser.Status.PENDING
        updateUser(user)
    }
}
