/*
 * Gson model pairing an optional name with a numeric value.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class Value(
    @SerializedName("name") private val name: String?,
    @SerializedName("value") private val value: Double
)
