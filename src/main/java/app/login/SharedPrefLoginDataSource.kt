/*
 * Stores login and onboarding flags (first launch, new features shown, logged in) and the last app
 * version through the default-store helpers on WorkRunner. Most reads and writes run on the IO
 * dispatcher. Each read falls back to a fixed default when the value is missing or the read fails.
 * logout clears the login flag and the secure "user_full" entry.
 */
package app.login

import app.coroutines.CoroutineDispatchers
import app.storage.WorkRunner
import app.storage.getDefault
import app.storage.putDefault
import app.storage.removeDefault
import app.storage.removeSecure
import kotlinx.coroutines.withContext

class SharedPrefLoginDataSource(
    private val dispatchers: CoroutineDispatchers,
    private val sharedPrefsManager: WorkRunner,
) {

    suspend fun isFirstLaunch(): Boolean = getOnBoardingBooleanAndMigrate(
        key = "first_launch",
        defaultValue = true
    )

    private suspend fun getOnBoardingBooleanAndMigrate(
        key: String,
        defaultValue: Boolean,
    ): Boolean = withContext(dispatchers.io()) {
        // getOrNull turns a failed read into null, so a failure and a missing key both give
        // defaultValue; isFirstLaunch therefore returns true on a fresh install.
        sharedPrefsManager.getDefault(key, defaultValue).getOrNull() ?: defaultValue
    }

    suspend fun setFirstLaunch(value: Boolean) {
        withContext(dispatchers.io()) {
            sharedPrefsManager.putDefault("first_launch", value)
        }
    }

    suspend fun getLastAppVersion(): Int {
        return withContext(dispatchers.io()) {
            // A fresh install, or a failed read, gives 0, so any real saved version compares as
            // newer.
            sharedPrefsManager.getDefault("last_app_version", 0).getOrNull() ?: 0
        }
    }

    suspend fun saveLastAppVersion(version: Int) {
        withContext(dispatchers.io()) {
            sharedPrefsManager.putDefault("last_app_version", version)
        }
    }

    suspend fun getNewFeaturesShown(): Boolean = getOnBoardingBooleanAndMigrate(
        key = "new_features_shown",
        defaultValue = false
    )

    fun setNewFeaturesShown(shown: Boolean) {
        sharedPrefsManager.putDefault("new_features_shown", shown)
    }

    suspend fun isUserLogged(): Boolean = withContext(dispatchers.io()) {
        // A missing key or a failed read counts as logged out.
        sharedPrefsManager.getDefault("loginmode", false).getOrNull() ?: false
    }

    suspend fun setUserIsLogged() {
        withContext(dispatchers.io()) {
            sharedPrefsManager.putDefault("loginmode", true)
        }
    }

    suspend fun logout() {
        withContext(dispatchers.io()) {
            // The key is removed instead of being set to false, so isUserLogged falls back to its
            // default of false.
            sharedPrefsManager.removeDefault("loginmode")
            sharedPrefsManager.removeSecure("user_full")
        }
    }
}
