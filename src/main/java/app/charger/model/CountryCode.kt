package app.charger.model

/**
 * ISO 3166-1 alpha-2 code of a country, e.g. "ES".
 */
data class CountryCode(val value: String)
