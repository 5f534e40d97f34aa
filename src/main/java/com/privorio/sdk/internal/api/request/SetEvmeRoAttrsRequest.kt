/*
 * Attributes nested in SetEvmeRoConfigRequest: integer enabled and mode fields plus a nullable
 * percentage.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetEvmeRoAttrsRequest(
    @SerializedName("enabled")
    val enabled: Int,
    @SerializedName("mode")
    val mode: Int,
    @SerializedName("percentage")
    val percentage: Int?,
)
