/*
 * Holds one charging session read from short JSON keys such as uid and en. Energy is in Wh, with
 * MID, non-MID and green totals kept apart; @JvmOverloads adds no shorter constructors because no
 * parameter has a default.
 */
package bapi.response.entity

import com.google.gson.annotations.SerializedName

data class SessionEntity @JvmOverloads constructor(

    @SerializedName("uid")
    val sessionId:Long,

    @SerializedName("ulid")
    val ulid: String?,

    @SerializedName("en")
    val energyPerSessionInWh: Double,

    @SerializedName("start")
    val startTimeInMillis: Long,

    @SerializedName("stop")
    val stopTimeInMillis: Long,

    @SerializedName("usid")
    val userId: Long?,

    @SerializedName("sec")
    val chargingTime: Long?,

    @SerializedName("ordid")
    val paymentId: String?,

    @SerializedName("mid")
    val midEnergyPerSessionInWh: Double,


    @SerializedName("tot")
    val noMidEnergyPerSessionInWh: Double,

    @SerializedName("gen")
    val greenEnergyPerSessionInWh: Double?
)
