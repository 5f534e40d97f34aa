package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * Unlike InvoiceResponse, tax and tax percentage are non-null here. Energy is a Float, and both
 * time fields are Long.
 */
internal data class PaymentResponse(

    @c_2("type")
    val type: String,

    @c_2("total")
    val total: Double,

    @c_2("subtotal")
    val subtotal: Double,

    @c_2("tax")
    val taxes: Double,

    @c_2("tax_percentage")
    val taxPercentage: Float,

    @c_2("energy")
    val energyInKWh: Float,

    @c_2("created_at")
    val dateTimeStampInSeconds: Long,
    @c_2("charging_time")
    val chargingTimeInSeconds: Long
)
