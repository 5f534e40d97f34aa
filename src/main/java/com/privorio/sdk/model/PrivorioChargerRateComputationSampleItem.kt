/*
 * Value pairing an integer quantity with a Double price, compared by both.
 */
package com.privorio.sdk.model

data class PrivorioChargerRateComputationSampleItem(
    val quantity: Int,
    val price: Double) {
}
