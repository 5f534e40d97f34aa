/*
 * Keeps one boolean flag in a Preferences DataStore that says whether the chargers map still
 * counts as unvisited. Reads turn any failure into "first time", and writes store the inverse of
 * the visited flag they receive.
 */
package data.lorvabex

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.result.OperationResult as AppResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class LorvaBexLocalDataSource(
    private val context: Context,
) {

    private val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * Only the first emitted snapshot is taken, and a missing key and a read error both give true,
     * so a fresh install reports a first visit.
     */
    suspend fun isFirstTimeInChargersMap(): Boolean {
        return dataStore.data.map { preferences: Preferences ->
            preferences[FIRST_TIME_KEY] ?: true
        }
            .catch { exception: Throwable ->
                emit(true)
            }.first()
    }

    suspend fun setFirstTimeInChargersMap(isMapVisited: Boolean) {
        // The wrapped result is not used; errors other than cancellation are swallowed
        try {
            val updatedPreferences = dataStore.edit { preferences: MutablePreferences ->
                preferences[FIRST_TIME_KEY] = !isMapVisited
            }
            AppResult.success(updatedPreferences)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            exception.message?.let { message -> AppResult.failure(message) }
                ?: AppResult.failure(exception.toString())
        }
    }

    companion object {

        /**
         * The preferencesDataStore delegate keeps one DataStore per file name for the process, so
         * every instance of this class reads and writes the same store.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = "lorvaBexDataStoreKey",
        )

        val FIRST_TIME_KEY = booleanPreferencesKey(
            name = "first_time_in_chargers_map",
        )
    }
}
