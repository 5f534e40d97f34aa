/*
 * Holds a country code plus an optional, nullable state code.
 */
package com.privorio.sdk.model

data class PrivorioChargerCountry(
    val countryCode: String,
    val stateCode: String?,
)
