package info.lormedex.mobile.android.viewmodel

import java.io.Serializable

/**
 * Data of the register form. Kept in RkViewModel's SavedStateHandle, hence Serializable.
 */
data class RkRegisterDataModel(
    val firstName: String,
    val lastName: String,
    val zipCode: String,
    val dateOfBirth: String,
    val address: String,
    val city: String,
    val state: String,
    val email: String,
    val phone: String
) : Serializable
