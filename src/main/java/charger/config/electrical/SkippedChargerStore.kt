/*
 * Stores skipped charger ids as strings, in one set under one preference key.
 */
package charger.config.electrical

import app.storage.WorkRunner
import app.storage.getDefault
import app.storage.putDefault
import app.storage.removeDefault

/**
 * Keeps the ids of the chargers the user skipped, in the default preferences.
 */
class SkippedChargerStore(private val sharedPrefsManager: WorkRunner) {

    fun addSkippedCharger(chargerId: Long) {
        // A missing set reads as empty; adding an id that is already present leaves the set
        // unchanged.
        val skipped = sharedPrefsManager.getDefault(KEY_SKIPPED_CHARGERS, emptySet<String>()).value ?: emptySet()
        sharedPrefsManager.putDefault(KEY_SKIPPED_CHARGERS, skipped + chargerId.toString())
    }

    fun restoreSkippedChargers() {
        // Removing the key makes every charger count as not skipped again.
        sharedPrefsManager.removeDefault(KEY_SKIPPED_CHARGERS)
    }

    private companion object {
        const val KEY_SKIPPED_CHARGERS = "skipped_chargers"
    }
}
