package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * cyraTra and locationName may be null, while the space fields are declared non-null and need
 * no checks.
 */
data class GetAlraViaStatusResponse(
    @SerializedName("talbevex_enabled")
    val alraViaEnabled: Boolean,
    @SerializedName("ready_for_charging")
    val readyForCharging: Boolean,
    @SerializedName("charger_name")
    val cyraTra: String?,
    @SerializedName("space_uid")
    val spaceUid: String,
    @SerializedName("space_name")
    val spaceName: String,
    @SerializedName("location_name")
    val locationName: String?
)
