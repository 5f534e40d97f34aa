/*
 * Keeps one boolean flag per charger id in a Preferences DataStore. Reads and writes both switch
 * to the io dispatcher and share the key built by createAccessedKey.
 */
package belnonia.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.coroutines.CoroutineDispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class BelnoNiaDataSource(
  private val dataStore: DataStore<Preferences>,
  private val dispatchers: CoroutineDispatchers
) {

  private companion object

  /**
   * The key name embeds chargerId, so ids 7 and 8 get separate entries.
   */
  private fun createAccessedKey(chargerId: Long) = booleanPreferencesKey(
    name = "commissioning_banner_accessed_$chargerId"
  )

  suspend fun hasStartInstallersSettingsBeenAccessed(
    chargerId: Long
  ): Boolean = withContext(dispatchers.io) {
    // first() reads one snapshot, and a key that is absent reads as false.
    dataStore
      .data
      .first()[createAccessedKey(chargerId)] ?: false
  }

  suspend fun setInstallersSettingsAccessed(chargerId: Long) {
    withContext(dispatchers.io) {
      // edit writes atomically, and nothing here ever resets the flag to false.
      dataStore.edit { preferences ->
        preferences[createAccessedKey(chargerId)] = true
      }
    }
  }
}
