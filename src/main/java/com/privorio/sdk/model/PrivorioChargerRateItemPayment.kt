package com.privorio.sdk.model

/**
 * Data class which contains the payment information.
 * For example, the currency to use is in the 'currency' attribute.
 * @param type - Payment Type of the rate.
 * @param fixedAccessFee - Fixed access payment fee of the rate.
 * @param variableType - Variable fee payment type of the rate.
 * @param variableFee - Variable fee payment rate.
 * @param currency - Currency of the rate.
 */
data class PrivorioChargerRateItemPayment(
        val type: String,
        val fixedAccessFee: Double,
        val variableType: String,
        val variableFee: Double,
        val currency: PrivorioCurrency?
)
