/*
 * Gson model pairing a group name with the list of parameter entries serialized under it.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class UniversalGridCodeSubGroupEntity(
    @SerializedName("group") private val group: String,
    @SerializedName("values") private val values: List<UniversalGridCodeParameterEntity>
)
