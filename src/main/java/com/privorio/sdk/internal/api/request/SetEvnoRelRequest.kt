/*
 * Holds a pin and a version and wraps them in a JsonApiRequest whose id is the given charger uid
 * and whose type is charger_bluetooth_pin.
 */
package com.privorio.sdk.internal.api.request

import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import com.google.gson.annotations.SerializedName

data class SetEvnoRelRequest(
    @SerializedName("pin")
    val pin: String,
    @SerializedName("version")
    val version: Int,
) {
    fun toJsonApiRequest(chargerUid: String) = JsonApiRequest(
        data = JsonApiRequestData(
            id = chargerUid,
            type = "charger_bluetooth_pin",
            attributes = this,
        )
    )
}
