/*
 * Gson body of four required strings sent under address, type, password and chargePointIdentity.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class OcppConfigRequest(
    @SerializedName("address")
    private val address: String,
    @SerializedName("type")
    private val type: String,
    @SerializedName("password")
    private val password: String,
    @SerializedName("chargePointIdentity")
    private val chargePointIdentity: String
)
