/*
 * Serializable minimum charge limit: an on/off flag plus an integer value.
 */
package app.charger.dto

import kotlinx.serialization.Serializable

@Serializable
data class MinChargeLimit(
    val enabled: Boolean,
    val value: Int,
)
