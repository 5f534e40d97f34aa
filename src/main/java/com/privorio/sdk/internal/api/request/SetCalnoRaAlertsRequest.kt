/*
 * Holds one alert for upload, sending timestamp under the JSON key createdAt alongside message and
 * code.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetCalnoRaAlertsRequest(
    @SerializedName("createdAt")
    val timestamp: Long,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int,
)
