/*
 * Immutable billing record for a person or company; surname, cif and state are nullable, while the
 * other fields are always required.
 */
package com.privorio.sdk.model

data class PrivorioBillingInformation(
    val id: Long,
    val isCompany: Boolean,
    val name: String,
    val surname: String?,
    val cif: String?,
    val address: String,
    val city: String,
    val state: String?,
    val country: PrivorioCountry,
    val zipCode: String,
    val phone: String,
    val isTaxFree: Boolean,
)
