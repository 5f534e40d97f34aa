/*
 * Decodes one required integer, enabled; a payload lacking it fails to decode.
 */
package bapi.response

import kotlinx.serialization.Serializable

@Serializable
data class GetSelvoVanConfigResponse(
    val enabled: Int,
)
