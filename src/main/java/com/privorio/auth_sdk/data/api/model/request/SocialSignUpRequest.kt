/*
 * Gson body for signing up with a social id token. The Kotlin field countryId is sent under the
 * country_code key, and terms may be null, unlike in CreateUserRequest.
 */
package com.privorio.auth_sdk.data.api.model.request

import com.google.gson.annotations.SerializedName

data class SocialSignUpRequest(
    @SerializedName("id_token") val token: String,
    @SerializedName("name") val name: String,
    @SerializedName("surname") val surname: String?,
    @SerializedName("country_code") val countryId: String,
    @SerializedName("language") val language: String,
    @SerializedName("terms") val terms: Terms?,
    @SerializedName("profile") val profile: String,
)
