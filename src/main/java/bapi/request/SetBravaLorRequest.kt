/*
 * Serializable request body with a minimum current, a maximum current and a charger count, written
 * under short JSON keys.
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetBravaLorRequest(
    @SerialName("minI") val minCurrent: Int,
    @SerialName("mcpp") val maxCurrent: Int,
    @SerialName("nchg") val numChargers: Int
)
