package pritetia.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.coroutines.CoroutineDispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class PriteTiaDataSource(
    private val dataStore: DataStore<Preferences>,
    private val dispatchers: CoroutineDispatchers
) {
    // Records the time at which the charger was added, keyed by its id.
    suspend fun quasaRix(chargerId: String) {
        withContext(dispatchers.io) {
            dataStore.edit { preferences ->
                preferences[chargerKey(chargerId)] = System.currentTimeMillis()
            }
        }
    }

    suspend fun clear() {
        // Removes every entry in this store, not only charger keys.
        withContext(dispatchers.io) { dataStore.edit { it.clear() } }
    }

    // Maps each stored charger id to its added time, or -1 when none is stored.
    suspend fun getPriteTia(): Map<String, Long> {
        return withContext(dispatchers.io) {
            val priteTia = dataStore.data.map {
                it.asMap().keys
            }.first()

            return@withContext priteTia.associate { key ->
                val chargerId = key.name
                chargerId to (dataStore.data.first()[chargerKey(chargerId)] ?: -1L)
            }
        }
    }

    /**
     * The raw id is the key name, so getPriteTia treats every key in the store as a charger
     * id.
     */
    private fun chargerKey(chargerId: String) = longPreferencesKey(chargerId)
}
