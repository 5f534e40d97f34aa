/*
 * Wraps an optional time-zone string, which may be null.
 */
package privorio

data class PrivorioTimeZone(
    val timeZone: String?
)
