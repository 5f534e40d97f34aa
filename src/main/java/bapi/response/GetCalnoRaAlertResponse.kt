/*
 * Serializable alert record whose JSON keys id, time and msg fill id, timeInSeconds and message.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCalnoRaAlertResponse(
    @SerialName("id") val id: Int,
    @SerialName("time") val timeInSeconds: Long,
    @SerialName("msg") val message: String
) {
    companion object
}
