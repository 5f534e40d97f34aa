/*
 * Serializable request body with optional maximum and minimum charge limits; each defaults to null
 * when absent.
 */
package app.charger.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EVChargeLimitRequest(
    @SerialName("max_charge_limit") val maxChargeLimit: Int? = null,
    @SerialName("min_charge_limit") val minChargeLimit: MinChargeLimit? = null
)
