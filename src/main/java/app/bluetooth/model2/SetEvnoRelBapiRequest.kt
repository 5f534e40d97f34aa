/*
 * Serializable request whose pin and version are both required, with no defaults.
 */
package app.bluetooth.model2

import kotlinx.serialization.Serializable

@Serializable
internal data class SetEvnoRelBapiRequest(
    val pin : String,
    val version: Int
)
