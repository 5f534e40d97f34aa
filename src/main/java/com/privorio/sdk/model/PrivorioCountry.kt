/*
 * Country record keyed by id; its code, description and iso2 fields may each be null.
 */
package com.privorio.sdk.model

data class PrivorioCountry(
    val id: Long,
    val countryCode: String?,
    val description: String?,
    val iso2: String?
)
