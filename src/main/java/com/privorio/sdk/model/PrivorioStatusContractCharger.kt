/*
 * Holds three boolean contract checks about the charger.
 */
package com.privorio.sdk.model

data class PrivorioStatusContractCharger(
	val paymentProvider: Boolean,
	val validRate: Boolean,
	val mid: Boolean
)
