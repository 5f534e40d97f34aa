/*
 * Gson maps one discharge session's short JSON keys to its id, energy in watt-hours, and duration.
 */
package bapi.response.entity

import com.google.gson.annotations.SerializedName

data class DischargeSessionEntity(
    @SerializedName("uid")
    val sessionId: Long,
    @SerializedName("en")
    val energyPerSessionInWh: Double,
    @SerializedName("sec")
    val dischargingTime: Long,
)
