package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire values are the lowercase names, as the opt-in request sends them.
 */
@Serializable
enum class ServiceKeyResponse {
    @SerialName("tier0") TIER0,
    @SerialName("tier1") TIER1
}
