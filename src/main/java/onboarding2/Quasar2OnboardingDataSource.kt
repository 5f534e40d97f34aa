/*
 * Stores one boolean preference marking the onboarding as shown and reads it back to decide
 * whether to show it. Reads take only the first snapshot from the data flow, and saves set the
 * flag to true.
 */
package onboarding2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.result.OperationResult as AppResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class Quasar2OnboardingDataSource(
    private val dataStore: DataStore<Preferences>,
) {
    suspend fun shouldShowQuasar2Onboarding(): Boolean {
        // A missing key counts as not shown, so a fresh store yields true.
        return dataStore.data
            .map { prefs -> prefs[shownKey] != true }
            // Don't show the onboarding when the preferences can't be read
            .catch { emit(false) }
            .first()
    }

    suspend fun saveQuasar2OnboardingShown() {
        // runCatching would also catch cancellation, so onFailure rethrows CancellationException.
        runCatching {
            dataStore.edit { prefs -> prefs[shownKey] = true }
        }.fold(
            onSuccess = { prefs -> AppResult.success(prefs) },
            onFailure = { error ->
                if (error is CancellationException) throw error
                val message = error.message
                if (message != null) {
                    AppResult.failure(message)
                } else {
                    AppResult.failure(error.toString())
                }
            },
        )
    }

    companion object {
        /**
         * Renaming this key orphans saved values, so the onboarding would show again.
         */
        private val shownKey = booleanPreferencesKey("quasar_2_onboarding_shown")
    }
}
