/*
 * Wraps a type string and SetEvmeRoAttrsRequest, which Gson nests under the attributes key.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetEvmeRoConfigRequest(
    @SerializedName("type")
    val type: String,
    @SerializedName("attributes")
    val attrs: SetEvmeRoAttrsRequest,
)
