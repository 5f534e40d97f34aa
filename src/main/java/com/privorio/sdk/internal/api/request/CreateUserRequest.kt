/*
 * Gson body for registering a user: names, email, password, device language, client and country
 * id.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

/**
 * The class is open so it can be subclassed; both consent flags are sent as integers, and
 * countryId may be null.
 */
open class CreateUserRequest(
    @SerializedName("name") val name: String,
    @SerializedName("surname") val surname: String,
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("langdir") val userDeviceLanguage: String,
    @SerializedName("client") val appClient: String,
    @SerializedName("accept_marketing") val acceptMarketing: Int,
    @SerializedName("accept_profile") val acceptProfile: Int,
    @SerializedName("country_id") val countryId: Long?
)
