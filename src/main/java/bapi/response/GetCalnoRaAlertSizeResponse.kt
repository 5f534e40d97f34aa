/*
 * Serializable pair of Int values read from the JSON keys first and last.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCalnoRaAlertSizeResponse(
    @SerialName("first") val first: Int,
    @SerialName("last") val last: Int
) {
    companion object
}
