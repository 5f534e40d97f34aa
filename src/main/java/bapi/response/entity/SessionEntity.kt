package bapi.response.entity

import m9.c_2

/**
 * Only ulid, userId, chargingTime, paymentId and greenEnergyPerSessionInWh may be null; every
 * other field must have a value.
 */
data class SessionEntity @JvmOverloads constructor(

    @c_2("uid")
    val sessionId:Long,

    @c_2("ulid")
    val ulid: String?,

    @c_2("en")
    val energyPerSessionInWh: Double,

    @c_2("start")
    val startTimeInMillis: Long,

    @c_2("stop")
    val stopTimeInMillis: Long,

    @c_2("usid")
    val userId: Long?,

    @c_2("sec")
    val chargingTime: Long?,

    @c_2("ordid")
    val paymentId: String?,

    @c_2("mid")
    val midEnergyPerSessionInWh: Double,


    @c_2("tot")
    val noMidEnergyPerSessionInWh: Double,

    @c_2("gen")
    val greenEnergyPerSessionInWh: Double?
)
