/*
 * Serializable log detail mapping short JSON keys such as usr, mail and pm onto named properties;
 * no property has a default, so decoding fails if any key is absent.
 */
package bapi.response

import bapi.response.entity.CalnoRaLogParamEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCalnoRaLogDetailResponse(
        @SerialName("id") val id: Int,
        @SerialName("usr") val userName: String,
        @SerialName("mail") val userEmail: String,
        @SerialName("time") val time: Long,
        @SerialName("last") val last: Int,
        @SerialName("feat") val feature: String,
        @SerialName("pm") val parameters: List<CalnoRaLogParamEntity>
) {
    companion object
}
