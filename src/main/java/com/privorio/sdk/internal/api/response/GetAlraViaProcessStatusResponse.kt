/*
 * Gson fills a process status reply: the status text, the process uid, the charger uid and a Long
 * start time.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class GetAlraViaProcessStatusResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("uid")
    val alraViaUid: String,
    @SerializedName("charger_uid")
    val chargerUid: String,
    @SerializedName("started_at")
    val startedAtMillis: Long
)
