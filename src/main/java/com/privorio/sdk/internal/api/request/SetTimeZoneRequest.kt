/*
 * Carries a nullable timezone string under the timezone JSON key.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetTimeZoneRequest(
    @SerializedName("timezone")
    val timezone: String?,
)
