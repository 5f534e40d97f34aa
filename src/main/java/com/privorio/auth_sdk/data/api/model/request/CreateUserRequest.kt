/*
 * Gson sign-up body whose JSON keys come from SerializedName, with consent flags nested as a Terms
 * object. Surname, client type, external user id, language and activation code may be null, and
 * Gson drops null fields unless serializeNulls is set.
 */
package com.privorio.auth_sdk.data.api.model.request

import com.google.gson.annotations.SerializedName

data class CreateUserRequest(
    @SerializedName("name") val name: String,
    @SerializedName("surname") val surname: String?,
    @SerializedName("password") val password: String,
    @SerializedName("client_type") val clientType: String?,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("email") val email: String,
    @SerializedName("external_user_id") val externalUserId: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("terms") val terms: Terms,
    @SerializedName("activation_code") val activationCode: String?,
    @SerializedName("profile") val profile: String
)
