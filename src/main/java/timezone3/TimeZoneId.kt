package timezone3

/**
 * IANA time zone id, e.g. "Europe/Madrid".
 */
data class TimeZoneId(val value: String)
