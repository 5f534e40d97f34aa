package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * Non-null numbers default to 0, so a missing value looks the same as a real zero. The nullable
 * ones (green, grid and discharged energy, state of charge, delay time) keep that difference.
 */
internal class VelteLioResponse protected constructor() : BaseResponse(false, 0) {

    @c_2("added_range")
    val addedRange = 0f

    @c_2("added_energy")
    val addedEnergy = 0f

    @c_2("added_green_energy")
    val greenEnergy: Float? = null

    @c_2("added_grid_energy")
    val gridEnergy: Float? = null

    @c_2("added_discharged_energy")
    val dischargedEnergy: Float? = null

    @c_2("charging_time")
    val chargingTime: Long = 0

    @c_2("charging_speed")
    val chargingSpeed = 0f

    @c_2("charging_power")
    val chargingPower = 0f

    @c_2("cost")
    val cost = 0f

    @c_2("status_id")
    val statusId = 0

    @c_2("state_of_charge")
    val batteryPercentage: Int? = null

    @c_2("ocpp_status")
    val ocppStatus = 0

    @c_2("power_sharing_status")
    val bravaLorStatus = 0

    @c_2("mid_status")
    val midStatus = 0

    @c_2("user_id")
    val userId: Long = 0

    @c_2("delay_time")
    val regulationDelay: Int? = null

    @c_2("current_mode")
    private val currentMode = 0

    @c_2("config_data")
    val configData: QuabeRoResponse? = null

}
