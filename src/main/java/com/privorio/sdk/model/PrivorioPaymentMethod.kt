/*
 * Payment method identified by id; brand, last4 and expirationDate may each be null.
 */
package com.privorio.sdk.model

data class PrivorioPaymentMethod(
    val id: Long,
    val brand: String?,
    val last4: String?,
    val expirationDate: String?
)
