/*
 * Gson model of the sessions summed for one date: session count, charging time, energy, cost,
 * green energy, savings and discharge figures, read under the SerializedName keys.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON charging_time key fills durationInSeconds and mid_energy fills energyMid; energyUnit
 * and currency are the only nullable fields here.
 */
data class SessionGroupedEntity(
    @SerializedName("date") val date: String,
    @SerializedName("total_sessions") val sessionsCount: Int,
    @SerializedName("charging_time") val durationInSeconds: Long,
    @SerializedName("energy") val energy: Float,
    @SerializedName("mid_energy") val energyMid: Float,
    @SerializedName("energy_unit") val energyUnit: String?,
    @SerializedName("total_cost") val totalCost: Float,
    @SerializedName("currency") val currency: CurrencyEntity?,
    @SerializedName("green_energy") val greenEnergy: Float,
    @SerializedName("cost_savings") val costSavings: Float,
    @SerializedName("discharged_energy") val dischargedEnergy: Float,
    @SerializedName("discharging_time") val dischargingTime: Long
)
