package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Energy fields are Int watt-hours. The discharge fields and paymentId are nullable, and the rest
 * are required.
 */
internal data class SessionRequest(
    @c_2("user_id")
    val userId: Long,
    @c_2("start")
    val start: Long,
    @c_2("stop")
    val stop: Long,
    @c_2("charged_energy")
    val energyInWh: Int,
    @c_2("charging_time")
    val chargingTime: Long?,
    @c_2("discharged_energy")
    val dischargedEnergyInWh: Int?,
    @c_2("discharging_time")
    val dischargedTime: Long?,
    @c_2("order_id")
    val paymentId: String?,
    @c_2("mid_energy")
    val midEnergyInWh: Int,
    @c_2("green_energy")
    val greenEnergyInWh: Int,
)
