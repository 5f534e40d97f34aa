/*
 * Saves and reads the time of the last new-version check as epoch milliseconds in shared
 * preferences, moving each access onto the computation dispatcher.
 */
package app.version

import app.storage.WorkRunner as SharedPrefsManager
import app.storage.getDefault
import app.storage.putDefault
import app.coroutines.CoroutineDispatchers
import kotlinx.coroutines.withContext

class AppVersionPrefManager(
    private val dispatchers: CoroutineDispatchers,
    private val sharedPrefsManager: SharedPrefsManager,
) {

    suspend fun getLastNewVersionCheckDate(): Long {
        return withContext(dispatchers.computation()) {
            // A null stored value also maps to 0L, so callers get 0L rather than null.
            return@withContext sharedPrefsManager.getDefault(
                key = LAST_NEW_VERSION_CHECK_DATE_KEY,
                defaultValue = 0L
            ).value ?: 0L
        }
    }

    suspend fun saveLastNewVersionCheckDate() {
        withContext(dispatchers.computation()) {
            // Stores the current wall-clock time rather than a value passed in by the caller.
            sharedPrefsManager.putDefault(
                key = LAST_NEW_VERSION_CHECK_DATE_KEY,
                value = System.currentTimeMillis()
            )
        }
    }

    companion object {

        private const val LAST_NEW_VERSION_CHECK_DATE_KEY = "last_version_check_date"
    }
}
