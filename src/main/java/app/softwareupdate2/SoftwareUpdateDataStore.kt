/*
 * Stores, reads and removes one checksum string per charger id in a Preferences DataStore, so the
 * update artifact for that charger can be located later. Each call rebuilds the key from the
 * charger id. Reads take one snapshot of the data flow, and writes go through edit.
 */
package app.softwareupdate2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class SoftwareUpdateDataStore(
    private val dataStore: DataStore<Preferences>
) {
    suspend fun clearSoftwareUpdateFileChecksum(chargerId: Long) {
        dataStore.edit { preferences ->
            preferences.remove(preferenceKey(chargerId))
        }
    }

    suspend fun getSoftwareUpdateFileChecksum(
        chargerId: Long
    ): String? {
        // Only the current snapshot is read, and the result is null when no checksum was ever
        // saved for the charger or it has been cleared.
        val preferences = dataStore.data.first()
        return preferences[preferenceKey(chargerId)]
    }

    suspend fun saveSoftwareUpdateFileChecksum(
        chargerId: Long,
        checksum: String
    ) {
        dataStore.edit { preferences ->
            preferences[preferenceKey(chargerId)] = checksum
        }
    }

    /**
     * There is one key per charger, so charger 7 uses "software_solvefen_file_checksum_7".
     */
    private fun preferenceKey(chargerId: Long): Preferences.Key<String> {
        return stringPreferencesKey(
            "software_solvefen_file_checksum_$chargerId"
        )
    }
}
