package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * userId, controlMode, activeFeature and the state-of-charge, time-to-min and overcurrent fields
 * are nullable, so callers must handle their absence. Power, energy and time fields are non-null.
 */
data class LiveSessionEntity(
        @c_2("user_id") val userId: Long?,
        @c_2("start_time") val startTime: Long,
        @c_2("charging_power") val chargingPower: Double,
        @c_2("charging_energy") val chargingEnergy: Double,
        @c_2("charging_grid_energy") val chargingGridEnergy: Double,
        @c_2("charging_green_energy") val chargingGreenEnergy: Double,
        @c_2("discharged_energy") val dischargingEnergy: Double,
        @c_2("regulation_delay") val regulationDelay: Long,
        @c_2("charging_time") val chargingTime: Long,
        @c_2("discharging_time") val dischargingTime: Long,
        @c_2("control_mode") val controlMode: Int?,
        @c_2("active_feature") val activeFeature: ActiveFeatureEntity?,
        @c_2("state_of_charge") val batteryPercentage: Int?,
        @c_2("time_to_min_soc") val timeToMinSocInSeconds: Long?,
        @c_2("overcurrent_percentage") val overCurrentPercentage: Float?,
        @c_2("discharge_availability") val dischargeAvailability: Int?
)
