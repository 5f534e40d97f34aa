/*
 * Gson reads a live charging session into this class, filling each property from the JSON key
 * named in its @SerializedName. Some property names differ from their keys: discharged_energy
 * fills dischargingEnergy and state_of_charge fills batteryPercentage.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so the non-null Kotlin types are not enforced. A missing numeric
 * key leaves its property at zero, while the nullable properties become null.
 */
data class LiveSessionEntity(
        @SerializedName("user_id") val userId: Long?,
        @SerializedName("start_time") val startTime: Long,
        @SerializedName("charging_power") val chargingPower: Double,
        @SerializedName("charging_energy") val chargingEnergy: Double,
        @SerializedName("charging_grid_energy") val chargingGridEnergy: Double,
        @SerializedName("charging_green_energy") val chargingGreenEnergy: Double,
        @SerializedName("discharged_energy") val dischargingEnergy: Double,
        @SerializedName("regulation_delay") val regulationDelay: Long,
        @SerializedName("charging_time") val chargingTime: Long,
        @SerializedName("discharging_time") val dischargingTime: Long,
        @SerializedName("control_mode") val controlMode: Int?,
        @SerializedName("active_feature") val activeFeature: ActiveFeatureEntity?,
        @SerializedName("state_of_charge") val batteryPercentage: Int?,
        @SerializedName("time_to_min_soc") val timeToMinSocInSeconds: Long?,
        @SerializedName("overcurrent_percentage") val overCurrentPercentage: Float?,
        @SerializedName("discharge_availability") val dischargeAvailability: Int?
)
