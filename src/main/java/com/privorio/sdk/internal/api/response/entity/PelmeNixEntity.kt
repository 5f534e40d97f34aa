/*
 * Regulation id plus minimum and maximum delay read by Gson; the JSON keys mark the delays as
 * seconds, and every field defaults to zero.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class PelmeNixEntity(
    @SerializedName("regulation_id")
    var regulationId: Int = 0,
    @SerializedName("min_delay_time_s")
    var minDelayTime: Int = 0,
    @SerializedName("max_delay_time_s")
    var maxDelayTime: Int = 0
)
