package timezone3

/**
 * Represents a Java time zone identifier string, such as "Europe/Berlin".
 *
 * Example:
 *
 * ```
 * TimeZone(value = "Europe/Berlin")
 *```
 *```
 * TimeZone(value = "Asia/Kolkata")
 *```
 *
 */
@JvmInline
value class TimeZone(val value: String)
