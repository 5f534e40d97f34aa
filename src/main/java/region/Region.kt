package region

/**
 * Where a charger is installed: its country code, if known, and the state code within it.
 */
data class Region(val countryCode: String?, val stateCode: String)
