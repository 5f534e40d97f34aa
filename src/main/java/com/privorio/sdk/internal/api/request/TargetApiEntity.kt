/*
 * Pairs an integer type with an integer value for Gson serialization.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class TargetApiEntity(
    @SerializedName("type")
    val type: Int,
    @SerializedName("value")
    val value: Int,
)
