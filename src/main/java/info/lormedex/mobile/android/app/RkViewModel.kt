/*
 * Keeps the app's screen and report state in a ViewModel whose properties are each backed by a
 * SavedStateHandle entry keyed by the property's own name, so values outlive configuration changes
 * and, for saveable types, process recreation. Scalar properties read and write the handle
 * directly, while the three string-array properties go through private helpers that remove the key
 * when given null.
 */
package info.lormedex.mobile.android.app

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import info.lormedex.mobile.android.viewmodel.RkLoginDataModel
import info.lormedex.mobile.android.viewmodel.RkRegisterDataModel
import org.joda.time.DateTime

/**
 * Holds no backing fields of its own: every getter reads the handle, so anything sharing this
 * handle sees the same values.
 */
class RkViewModel(private val state: SavedStateHandle) : ViewModel() {
    /**
     * Reading a key that was never set returns null, and assigning null stores a null entry
     * instead of removing the key.
     */
    var fragmentIndex: Int?
        get() = state["fragmentIndex"]
        set(value) { state["fragmentIndex"] = value }
    var previousFragmentIndex: Int?
        get() = state["previousFragmentIndex"]
        set(value) { state["previousFragmentIndex"] = value }
    var custIndex: Int?
        get() = state["custIndex"]
        set(value) { state["custIndex"] = value }
    var wydotCustIndex: Int?
        get() = state["wydotCustIndex"]
        set(value) { state["wydotCustIndex"] = value }
    var idLocalUser: Long?
        get() = state["idLocalUser"]
        set(value) { state["idLocalUser"] = value }
    var sportsId: String?
        get() = state["sportsId"]
        set(value) { state["sportsId"] = value }
    var longitude: Double?
        get() = state["longitude"]
        set(value) { state["longitude"] = value }
    var latitude: Double?
        get() = state["latitude"]
        set(value) { state["latitude"] = value }
    var specie: String?
        get() = state["specie"]
        set(value) { state["specie"] = value }
    /**
     * Unlike the scalar properties, assigning null here removes the key, so
     * state.contains("species") is false afterwards.
     */
    var species: Array<String>?
        get() = getNullableStringArray("species")
        set(value) { setNullable("species", value) }
    var prohibitedSpecies: Array<String>?
        get() = getNullableStringArray("prohibitedSpecies")
        set(value) { setNullable("prohibitedSpecies", value) }
    var takeFreeSpecies: Array<String>?
        get() = getNullableStringArray("takeFreeSpecies")
        set(value) { setNullable("takeFreeSpecies", value) }
    var authorizationNumber: String?
        get() = state["authorizationNumber"]
        set(value) { state["authorizationNumber"] = value }
    var roadKillId: Int?
        get() = state["roadKillId"]
        set(value) { state["roadKillId"] = value }
    var animalBlocking: Boolean?
        get() = state["animalBlocking"]
        set(value) { state["animalBlocking"] = value }
    var location: String?
        get() = state["location"]
        set(value) { state["location"] = value }
    var customerName: String?
        get() = state["customerName"]
        set(value) { state["customerName"] = value }
    var dateOfBirth: String?
        get() = state["dateOfBirth"]
        set(value) { state["dateOfBirth"] = value }
    var zipCode: String?
        get() = state["zipCode"]
        set(value) { state["zipCode"] = value }
    var timeReported: DateTime?
        get() = state["timeReported"]
        set(value) { state["timeReported"] = value }
    var collect: Boolean?
        get() = state["collect"]
        set(value) { state["collect"] = value }
    var registered: Boolean?
        get() = state["registered"]
        set(value) { state["registered"] = value }
    var inProhibitedSpecies: Boolean?
        get() = state["inProhibitedSpecies"]
        set(value) { state["inProhibitedSpecies"] = value }
    var inTakeFreeSpecies: Boolean?
        get() = state["inTakeFreeSpecies"]
        set(value) { state["inTakeFreeSpecies"] = value }
    var inExclusionZone: Boolean?
        get() = state["inExclusionZone"]
        set(value) { state["inExclusionZone"] = value }
    var inPermittedHours: Boolean?
        get() = state["inPermittedHours"]
        set(value) { state["inPermittedHours"] = value }
    var loginData: RkLoginDataModel?
        get() = state["loginData"]
        set(value) { state["loginData"] = value }
    var registerData: RkRegisterDataModel?
        get() = state["registerData"]
        set(value) { state["registerData"] = value }

    /**
     * Returns null when the key is absent, otherwise the stored value under an unchecked cast to
     * T.
     */
    private fun <T> getNullable(key: String): T? {
        return if (state.contains(key)) { state[key] }
        else { null }
    }

    private fun getNullableArray(key: String): Array<Parcelable>? {
        return if (state.contains(key)) { state[key] }
        else { null }
    }

    /**
     * Backs the three species-array getters: an absent key yields null, and a present key yields
     * the stored value cast to Array<String>.
     */
    private fun getNullableStringArray(key: String): Array<String>? {
        return if (state.contains(key)) { state[key] }
        else { null }
    }

    /**
     * Example: species = arrayOf("a") stores the array; a later species = null removes "species",
     * so getNullableStringArray finds no key and returns null.
     */
    private fun <T> setNullable(key: String, value: T?) {
        // Removing instead of storing null keeps no null entries under these keys, and the early
        // return stops the assignment below from running.
        if (value == null) {
            state.remove<T>(key)
            return
        }
        state[key] = value
    }

}
