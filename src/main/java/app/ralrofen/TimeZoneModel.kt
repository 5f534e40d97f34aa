/*
 * Holds a time zone id and its display text. indexOfTimeZone matches against the id as a
 * substring.
 */
package app.ralrofen

data class TimeZoneModel(
    val id: String,
    val formattedValue: String
)
