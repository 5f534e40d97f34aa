/*
 * Persists a map from charger id to firmware version as one JSON string under the key
 * firmware_update_version. saveVersion reads the whole map, sets one entry and writes the whole
 * map back.
 */
package firmware2

import app.storage.WorkRunner
import app.storage.getDefault
import app.storage.putDefault
import app.support.toJsonString
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.LogHelper

class FirmwareUpdateVersionStore(
    private val sharedPrefsManager: WorkRunner,
) {

    fun getVersionMap(): HashMap<Long, String> {
        // A missing key gives the empty-string default. Parsing that yields null, which, like a
        // parse error, ends in an empty map.
        return sharedPrefsManager.getDefault("firmware_update_version", "")
            .value
            ?.let { json ->
                val gson = Gson()
                // Unparseable stored data falls back to an empty map
                val map = try {
                    gson.fromJson<HashMap<Long, String>>(
                        json,
                        VersionMapTypeToken().type
                    )
                } catch (e: Exception) {
                    LogHelper.errorWithCause(e, e.cause.toString())
                    null
                }
                map ?: HashMap()
            }
            ?: HashMap()
    }

    fun saveVersion(
        chargerId: Long,
        version: String
    ) {
        val map = getVersionMap()
        // An existing entry for the same charger is overwritten, so one version is kept per
        // charger.
        map[chargerId] = version
        sharedPrefsManager.putDefault("firmware_update_version", Gson().toJsonString(map))
    }

    /**
     * Subclassing TypeToken keeps the HashMap<Long, String> type at runtime, so Gson can read the
     * keys back as Long.
     */
    private class VersionMapTypeToken : TypeToken<HashMap<Long, String>>()

    companion object
}
