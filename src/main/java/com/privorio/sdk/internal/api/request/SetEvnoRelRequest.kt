package com.privorio.sdk.internal.api.request

import com.privorio.wallboxutils.jsonapi.JsonApiRequest
import com.privorio.wallboxutils.jsonapi.JsonApiRequestData
import m9.c_2

internal data class SetEvnoRelRequest(
    @c_2("pin")
    val pin: String,
    @c_2("version")
    val version: Int,
) {
    /**
     * The charger uid becomes the data id, while pin and version travel as attributes.
     */
    fun toJsonApiRequest(chargerUid: String) = JsonApiRequest(
        data = JsonApiRequestData(
            id = chargerUid,
            type = "charger_bluetooth_pin",
            attributes = this,
        )
    )
}
