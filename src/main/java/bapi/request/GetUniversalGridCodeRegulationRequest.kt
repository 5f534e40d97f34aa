/*
 * Serializable payload of a country code and nullable state code, keyed "ctry" and "sta".
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetUniversalGridCodeRegulationRequest(
    @SerialName("ctry") val countryCode: String,
    @SerialName("sta") val stateCode: String?
)
