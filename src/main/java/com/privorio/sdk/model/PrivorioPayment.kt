package com.privorio.sdk.model

/**
 * cyraTra is the only nullable name; the group and location names are always present.
 */
data class PrivorioPayment(
    val id: Long,
    val type: PrivorioPaymentType,
    val userId: Long,
    val userName: String,
    val userSurname: String,
    val total: Double,
    val subtotal: Double,
    val taxes: Double,
    val taxPercentage: Float,
    val dateInMillis: Long,
    val energyInKwh: Float,
    val chargingTimeInSeconds: Long,
    val chargerId: Long,
    val cyraTra: String?,
    val chargerGroupName: String,
    val quadaVoName: String,
    val currency: PrivorioCurrency,
    val invoiceId: Long,
    val status: PrivorioPaymentStatus
)
