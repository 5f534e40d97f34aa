/*
 * Gson request body pairing a regulation id and name with a list of UniversalGridCodeGroupEntity
 * parameter groups.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetCalnoRaFeatureConfigRequest(
    @SerializedName("regulation_id")
    val regulationId: Int,
    @SerializedName("regulation_name")
    val regulationName: String,
    @SerializedName("params")
    val params: List<UniversalGridCodeGroupEntity>,
)
