/*
 * Holds one charging session's upload record, with Gson names mapping each property to its JSON
 * key.
 */
package com.privorio.sdk.internal.cache.data.entity

import com.google.gson.annotations.SerializedName

/**
 * ulid, chargingTime, paymentId and the discharge fields are nullable, so readers must handle
 * their absence; paymentId is serialized as order_id and userId as usid.
 */
data class SessionUploadEntity(
    @SerializedName("uid") val uid: Long,
    @SerializedName("ulid") val ulid: String?,
    @SerializedName("chargerId") val chargerId: Long,
    @SerializedName("en") val energy: Double,
    @SerializedName("start") val start: Long,
    @SerializedName("stop") val stop: Long,
    @SerializedName("usid") val userId: Long,
    @SerializedName("charging_time") val chargingTime: Long?,

    @SerializedName("order_id") val paymentId: String?,
    @SerializedName("discharged_energy") val dischargedEnergy: Double?,
    @SerializedName("discharging_time") val dischargedTime: Long?,

    @SerializedName("mid_energy") val midEnergy: Double,
    @SerializedName("tot") val noMidEnergyPerSessionInWh: Double,
    @SerializedName("green_energy") val greenEnergy: Double
)
