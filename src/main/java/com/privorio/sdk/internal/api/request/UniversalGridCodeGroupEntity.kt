/*
 * Parameter group keyed by name; the nullable subgroups and values lists default to null, so
 * either may be absent.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class UniversalGridCodeGroupEntity(
    @SerializedName("group")
    var group: String,
    @SerializedName("subgroups")
    var subgroups: List<UniversalGridCodeSubGroupEntity>? = null,
    @SerializedName("values")
    var values: List<UniversalGridCodeParameterEntity>? = null,
)
