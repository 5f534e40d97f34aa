/*
 * Pairs a country code with a state code that may be null.
 */
package app.privorio.model

data class PrivorioChargerCountry(val countryCode: String, val stateCode: String?)
