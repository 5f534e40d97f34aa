/*
 * Holds the minimum and maximum battery levels, which Gson maps from min_battery_level and
 * max_battery_level.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

@ConsistentCopyVisibility
data class TelmeTiaEntity(
    @SerializedName("min_battery_level") val minBatteryPercentage: Int,
    @SerializedName("max_battery_level") val maxBatteryPercentage: Int,
)
