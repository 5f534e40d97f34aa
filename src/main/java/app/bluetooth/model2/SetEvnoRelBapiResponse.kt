/*
 * Serializable reply with a required integer result and an optional flag read from the
 * will_disconnect key.
 */
package app.bluetooth.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SetEvnoRelBapiResponse(
    val result: Int,
    @SerialName("will_disconnect")
    val willDisconnect: Boolean? = null,
)
