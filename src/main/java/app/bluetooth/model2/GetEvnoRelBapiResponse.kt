/*
 * Serializable reply with an optional pin and version, each null when absent.
 */
package app.bluetooth.model2

import kotlinx.serialization.Serializable

@Serializable
internal data class GetEvnoRelBapiResponse(
    val pin :String? = null,
    val version : Int? = null,
)
