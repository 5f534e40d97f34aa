/*
 * Holds four boolean contract checks about the user.
 */
package com.privorio.sdk.model

data class PrivorioStatusContractUser(
	val paymentMethod: Boolean,
	val billingInfo: Boolean,
	val signed: Boolean,
	val paidInvoices: Boolean
)
