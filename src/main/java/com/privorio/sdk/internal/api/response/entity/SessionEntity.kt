/*
 * Gson model of one charging session as the API sends it; each JSON key maps to a Kotlin name
 * through SerializedName, and only dateText and currency may be null.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON energy key fills certifiedEnergy and energy_unverified fills unverifiedEnergy, so the
 * two energy figures stay apart; start and end fill startInSeconds and endInSeconds.
 */
data class SessionEntity(
    @SerializedName("id") val id: Long,
    @SerializedName("start") val startInSeconds: Long,
    @SerializedName("end") val endInSeconds: Long,
    @SerializedName("energy") val certifiedEnergy: Float,
    @SerializedName("energy_unverified") val unverifiedEnergy: Float,
    @SerializedName("date") val dateText: String?,
    @SerializedName("charged_range") val chargedRangeInKm: Float,
    @SerializedName("green_energy") val greenEnergy: Float,
    @SerializedName("currency") val currency: CurrencyEntity?,
    @SerializedName("cost_savings") val costSavings: Float,
    @SerializedName("discharged_energy") val dischargedEnergy: Float,
    @SerializedName("discharging_time") val dischargingTime: Long,
    @SerializedName("total_cost") val totalCost: Float
)
