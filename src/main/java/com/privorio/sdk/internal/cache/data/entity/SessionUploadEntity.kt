package com.privorio.sdk.internal.cache.data.entity

import m9.c_2

/**
 * Annotation keys differ from several property names, such as "tot" and "order_id"; renaming a
 * property leaves its key unchanged.
 */
internal data class SessionUploadEntity(
    @c_2("uid") val uid: Long,
    @c_2("ulid") val ulid: String?,
    @c_2("chargerId") val chargerId: Long,
    @c_2("en") val energy: Double,
    @c_2("start") val start: Long,
    @c_2("stop") val stop: Long,
    @c_2("usid") val userId: Long,
    @c_2("charging_time") val chargingTime: Long?,

    @c_2("order_id") val paymentId: String?,
    @c_2("discharged_energy") val dischargedEnergy: Double?,
    @c_2("discharging_time") val dischargedTime: Long?,

    @c_2("mid_energy") val midEnergy: Double,
    @c_2("tot") val noMidEnergyPerSessionInWh: Double,
    @c_2("green_energy") val greenEnergy: Double
)
