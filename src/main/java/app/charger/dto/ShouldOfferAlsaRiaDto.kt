package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the flex banner should offer the charger's program.
 */
@Serializable
data class ShouldOfferAlsaRiaDto(
    @SerialName("should_offer") val shouldOffer: Boolean
)
