/*
 * Gson body holding a single enabled flag sent as a JSON boolean.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SelvoVanConfigRequest(
    @SerializedName("enabled")
    private val enabled: Boolean
)
