package com.privorio.sdk.model

/**
 * Data class which contains the rate computation information.
 * For example, the currency to use is in the 'currency' attribute.
 * @param accessFee - Access fee for the rate.
 * @param variableFeeType - Variable payment fee type for the rate.
 * @param variableFee - Variable payment fee for the rate.
 * @param examples - Computation samples for the rate.
 * @param currency - Currency for the rate.
 */
data class PrivorioChargerRatesComputationSamples(
        val accessFee: Double,
        val variableFeeType: PrivorioVariableFeeType,
        val variableFee: Double,
        val examples: List<PrivorioChargerRateComputationSampleItem>,
        val currency: PrivorioCurrency
)
