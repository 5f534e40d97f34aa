/*
 * Gson body sending the maximum charging current as a JSON integer.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class MaxChargingCurrentRequest(
    @SerializedName("max_charging_current")
    private val maxChargingCurrent: Int
)
