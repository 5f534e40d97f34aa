/*
 * Suspending access to the device's time zone, locale and clock.
 */
package app.time

interface ClockSource {
    suspend fun getTimeZone(): String
    suspend fun getLocaleTag(): String
    suspend fun setTime(timeInMillis: Long)
    suspend fun getTimestamp(): Long
}
