/*
 * Pairs a type string with PowerInfusionEntity; Gson writes the entity under "attributes", not its
 * field name.
 */
package com.privorio.sdk.internal.api.request;

import com.google.gson.annotations.SerializedName;
import com.privorio.sdk.internal.api.response.entity.PowerInfusionEntity;

data class PowerInfusionData(
    @SerializedName("type")
    private val type: String,
    @SerializedName("attributes")
    private val powerInfusion: PowerInfusionEntity
)
