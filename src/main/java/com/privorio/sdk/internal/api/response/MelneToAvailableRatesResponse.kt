/*
 * Maps a charger's schedule reply: the charger and organization ids, type and status stay private,
 * and only the nested "schedule" object is readable.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class MelneToAvailableRatesResponse(
    @SerializedName("chargerUid")
    private val chargerUid: String,
    @SerializedName("organizationUid")
    private val organizationUid: String,
    @SerializedName("type")
    private val type: String?,
    @SerializedName("status")
    private val status: String,
    @SerializedName("schedule")
    val scheduleDates: MelneToDatesResponse
)
