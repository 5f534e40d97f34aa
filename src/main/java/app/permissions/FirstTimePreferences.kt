/*
 * Stores per-permission boolean flags through WorkRunner under keys prefixed with "first_time_",
 * so key "CAMERA" is kept as "first_time_CAMERA".
 */
package app.permissions

import app.storage.WorkRunner
import app.storage.getDefault
import app.storage.putDefault

/**
 * SharedPreferences for first-time permission tracking.
 */
class FirstTimePreferences(
    private val sharedPrefsManager: WorkRunner
) {
    fun getFirstTimeFlag(key: String, default: Boolean): Boolean {
        // A null stored value falls back to the caller's default.
        return sharedPrefsManager.getDefault("first_time_$key", default).value
            ?: default
    }

    fun setFirstTimeFlag(key: String, value: Boolean) {
        sharedPrefsManager.putDefault("first_time_$key", value)
    }

    companion object
}
