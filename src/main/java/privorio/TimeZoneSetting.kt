/*
 * A time zone kept as a plain string, not parsed here.
 */
package privorio

data class TimeZoneSetting(val timeZone: String)
