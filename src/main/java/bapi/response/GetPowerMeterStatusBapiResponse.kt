/*
 * Decodes a status payload where v1–v3 and c1–c3 keep their wire names; bd may be absent, leaving
 * isBidirectional null.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPowerMeterStatusBapiResponse(
    val v1: Int,
    val v2: Int,
    val v3: Int,
    val c1: Int,
    val c2: Int,
    val c3: Int,
    @SerialName("e")
    val energy: Int,
    @SerialName("st")
    val dcaStatus: Int,
    @SerialName("bd")
    val isBidirectional: Int? = null
)
