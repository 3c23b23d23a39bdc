package info.lormedex.mobile.android.viewmodel

import java.io.Serializable

/**
 * Identity entered on, or found through, the login screens. Kept in RkViewModel's SavedStateHandle,
 * hence Serializable. The fields are var because a lookup overwrites them with the server's values.
 */
data class RkLoginDataModel(
    var firstName: String,
    var lastName: String,
    var zipCode: String,
    var dateOfBirth: String
) : Serializable
