/*
 * Serializable pair of a service key and a tier status; the JSON field "key" maps to serviceKey.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TierResponse(
    @SerialName("key") val serviceKey: ServiceKeyResponse,
    @SerialName("status") val status: TierStatusResponse
)
