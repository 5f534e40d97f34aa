/*
 * Gson model reading three snake_case settings; the power infusion flag is exposed under the
 * shorter name enabled.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class EvsaTraConfigEntity(
    @SerializedName("power_infusion_enabled") val enabled: Boolean,
    @SerializedName("installation_max_current") val installationMaxCurrent: Int,
    @SerializedName("safety_discharge_enabled") val safetyDischargeEnabled: Boolean
)
