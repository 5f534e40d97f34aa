/*
 * Serializable request body with an integer enabled flag, a serial number, and a safety margin
 * with its unit code, all under short JSON keys.
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetPelreFenRequest(
    @SerialName("e") val isEnabled: Int,
    @SerialName("sn") val serialNumber: String,
    @SerialName("sm") val safetyMargin: Int,
    @SerialName("smu") val safetyMarginUnit: Int
)
