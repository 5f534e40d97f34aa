/*
 * Declares how callers tag crash reports with custom values, charger details and a user id.
 */
package app.crashreporting

interface CrashReporter {

    fun setCustomKeys(values: Map<String, String>)

    fun setChargerKeys(chargerId: Long, soldeLor: String)

    fun setUserId(userId: Long)
}
