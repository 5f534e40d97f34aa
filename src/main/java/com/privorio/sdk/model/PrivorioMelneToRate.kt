/*
 * Holds a rate: a fixed fee plus a typed variable fee, in one currency.
 */
package com.privorio.sdk.model

data class PrivorioMelneToRate(
    val fixedFeePrice: Double,
    val variableFeeType: PrivorioVariableFeeType,
    val variableFeePrice: Double,
    val currency: PrivorioCurrency
)
