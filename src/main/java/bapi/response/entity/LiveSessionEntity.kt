/*
 * Gson maps the snake_case keys of a live charging session onto mutable properties: power, energy
 * totals, timings, soc and an optional nested ActiveFeatureEntity2.
 */
package bapi.response.entity

import com.google.gson.annotations.SerializedName

/**
 * With no no-arg constructor, Gson allocates this class without running its constructor, so an
 * absent key leaves a nullable property null and a Long or Double property at 0; a JSON null for
 * those primitive properties is skipped the same way.
 */
data class LiveSessionEntity(
    @SerializedName("user_id")
    var userId: Long?,

    @SerializedName("start_time")
    var startTime: Long,

    @SerializedName("charging_power")
    var chargingPower: Double,

    @SerializedName("charged_energy")
    var chargingEnergy: Double,

    @SerializedName("grid_energy")
    var chargingGridEnergy: Double,

    @SerializedName("green_energy")
    var chargingGreenEnergy: Double,

    @SerializedName("discharged_energy")
    var dischargingEnergy: Double,

    @SerializedName("regulation_delay")
    var regulationDelay: Long,

    @SerializedName("charging_time")
    var chargingTime: Long,

    @SerializedName("discharging_time")
    var dischargingTime: Long,

    @SerializedName("control_mode")
    var controlMode: Int?,

    @SerializedName("active_feature")
    var activeFeature: ActiveFeatureEntity2?,

    @SerializedName("soc")
    var batteryPercentage: Int?,

    @SerializedName("time_to_min_soc")
    var timeToMinSocInSeconds: Long?,

    @SerializedName("overcurrent_p")
    var overCurrentPercentage: Float?,

    @SerializedName("discharge_availability")
    var dischargeAvailability: Int?,
)
