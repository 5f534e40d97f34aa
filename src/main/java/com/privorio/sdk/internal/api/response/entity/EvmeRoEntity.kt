/*
 * Three integer settings, enabled, mode and percentage, that Gson maps, each with zero as its
 * default.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class EvmeRoEntity(
    @SerializedName("enabled")
    var enabled: Int = 0,
    @SerializedName("mode")
    var mode: Int = 0,
    @SerializedName("percentage")
    var percentage: Int = 0
)
