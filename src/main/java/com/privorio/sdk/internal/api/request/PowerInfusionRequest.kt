/*
 * Wraps PowerInfusionData so Gson nests it under the "data" key.
 */
package com.privorio.sdk.internal.api.request;

import com.google.gson.annotations.SerializedName;

data class PowerInfusionRequest(
    @SerializedName("data")
    private val powerInfusionData: PowerInfusionData
)
