/*
 * Request body for updating a user profile, serialized by Gson into snake_case keys such as
 * corp_id, birth_date and postal_code.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

/**
 * All fields are private and non-null, so Kotlin callers must supply every value and each key is
 * written to the JSON. birthDate and phone go out as plain strings with no formatting applied
 * here, and the country is sent twice, as countryName and as countryId.
 */
data class UpdateUserRequest(
    @SerializedName("corp_id") private val corporationId: Long,
    @SerializedName("saludation") private val saludation: String,
    @SerializedName("name") private val name: String,
    @SerializedName("surname") private val surname: String,
    @SerializedName("birth_date") private val birthDate: String,
    @SerializedName("address") private val address: String,
    @SerializedName("city") private val city: String,
    @SerializedName("postal_code") private val postalCode: String,
    @SerializedName("country") private val countryName: String,
    @SerializedName("country_id") private val countryId: Long,
    @SerializedName("phone") private val phone: String,
    @SerializedName("pin") private val pin: Int,
    @SerializedName("avatar") private val avatar: String
)
