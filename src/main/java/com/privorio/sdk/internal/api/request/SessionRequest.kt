/*
 * Holds one charging session's attributes for upload, and paymentId is sent as order_id. Energy
 * values are Int, and charging time, the discharge fields and the order id may be null, while mid
 * and green energy may not.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SessionRequest(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("start")
    val start: Long,
    @SerializedName("stop")
    val stop: Long,
    @SerializedName("charged_energy")
    val energyInWh: Int,
    @SerializedName("charging_time")
    val chargingTime: Long?,
    @SerializedName("discharged_energy")
    val dischargedEnergyInWh: Int?,
    @SerializedName("discharging_time")
    val dischargedTime: Long?,
    @SerializedName("order_id")
    val paymentId: String?,
    @SerializedName("mid_energy")
    val midEnergyInWh: Int,
    @SerializedName("green_energy")
    val greenEnergyInWh: Int,
)
