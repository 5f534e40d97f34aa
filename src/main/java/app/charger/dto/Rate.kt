/*
 * Serializable rate whose seasons and price may both be null.
 */
package app.charger.dto

import kotlinx.serialization.Serializable

@Serializable
data class Rate(
    val seasons: List<Season>?,
    val price: Double?
)
