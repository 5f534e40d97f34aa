/*
 * Log request body bundling a Long timestamp, the email and user strings, and a list of
 * SetCalnoRaLogsRequestChanges entries.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetCalnoRaLogsRequest(
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("email")
    val email: String,
    @SerializedName("user")
    val user: String,
    @SerializedName("changes")
    val changes: List<SetCalnoRaLogsRequestChanges>,
)
