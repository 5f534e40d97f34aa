package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * A schedule's charge target: type 1 is active with a value in Wh, type 0 is inactive.
 */
data class TargetEntity(
    @SerializedName(value = "type") val type: Int,
    @SerializedName(value = "value") val value: Int,
)
