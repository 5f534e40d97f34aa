/*
 * Implements ChargerPrefs on a WorkRunner through its default put and get accessors, using cyraTra
 * directly as the key.
 */
package app.cache2

import app.storage.WorkRunner
import app.storage.getDefault
import app.storage.putDefault

class SharedPrefsChargerPrefs(
    private val sharedPrefsManager: WorkRunner
) : ChargerPrefs {

    override fun saveLastSession(cyraTra: String, lastSession: Int) {
        sharedPrefsManager.putDefault(cyraTra, lastSession)
    }

    override fun getLastSession(cyraTra: String): Int {
        // The default passed in and the null fallback both yield 0, so callers cannot tell an
        // unsaved key from a saved 0.
        return sharedPrefsManager.getDefault(cyraTra, 0).value ?: 0
    }
}
