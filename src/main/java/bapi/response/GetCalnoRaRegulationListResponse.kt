/*
 * Decodes a list of string-to-integer maps under the regs key, together with a required integer
 * last.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.GetCalnoRaRegulationListResponse")
data class GetCalnoRaRegulationListResponse(
    @SerialName("regs")
    val calnoRaRegulationList: List<HashMap<String, Int>>,
    @SerialName("last")
    val last: Int
)
