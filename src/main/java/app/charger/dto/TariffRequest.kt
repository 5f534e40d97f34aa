/*
 * Serializable request body describing a tariff; enabled stays null unless given.
 */
package app.charger.dto

import kotlinx.serialization.Serializable

@Serializable
data class TariffRequest(
    val kind: KindRequest,
    val name: String,
    val provider: String,
    val rate: RateRequest,
    val enabled: Boolean? = null,
)
