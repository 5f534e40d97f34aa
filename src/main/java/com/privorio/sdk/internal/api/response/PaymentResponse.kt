/*
 * One payment record: type, total, subtotal and tax amounts, tax percentage, energy in kWh,
 * creation time and charging duration.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class PaymentResponse(

    @SerializedName("type")
    val type: String,

    @SerializedName("total")
    val total: Double,

    @SerializedName("subtotal")
    val subtotal: Double,

    @SerializedName("tax")
    val taxes: Double,

    @SerializedName("tax_percentage")
    val taxPercentage: Float,

    @SerializedName("energy")
    val energyInKWh: Float,

    @SerializedName("created_at")
    val dateTimeStampInSeconds: Long,
    @SerializedName("charging_time")
    val chargingTimeInSeconds: Long
)
