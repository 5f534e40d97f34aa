/*
 * Pairs a state's iso2 code with its name; both are non-null.
 */
package com.privorio.sdk.model

data class PrivorioCountryState(
    val iso2: String,
    val name: String
)
