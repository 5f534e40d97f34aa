package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Phase switch config response entity.
 */
data class SelvoVanConfigResponse(
    /**
     * Enabled.
     */
    @SerializedName("enabled")
    val enabled: Boolean
)
