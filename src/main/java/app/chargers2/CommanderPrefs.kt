/*
 * Stores and reads one boolean flag under a single fixed key through the shared preferences
 * manager. An unset key reads as false.
 */
package app.chargers2

import app.storage.WorkRunner as SharedPrefsManager
import app.storage.getDefault
import app.storage.putDefault

/**
 * Persists whether the user has a Commander.
 */
class CommanderPrefs(private val sharedPrefsManager: SharedPrefsManager) {

    fun isUserCommander(): Boolean {
        // A null value from getDefault is also read as false.
        return sharedPrefsManager.getDefault(KEY_USER_HAS_COMMANDER, false).value ?: false
    }

    fun setUserCommander(have: Boolean) {
        sharedPrefsManager.putDefault(KEY_USER_HAS_COMMANDER, have)
    }

    private companion object {
        private const val KEY_USER_HAS_COMMANDER = "user_has_commander_2"
    }
}
