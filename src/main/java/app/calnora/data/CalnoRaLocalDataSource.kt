/*
 * Keeps grid alerts for each charger in the SDK's SQLite database through its session upload DAO,
 * and keeps the id of the last synced alert for each charger in a Preferences DataStore. Alerts
 * pass through CalnoRaAlertMapper in both directions, and the charger id is always handed to the
 * DAO as its decimal string. The companion builds a separate DataStore key for each charger id.
 */
package app.calnora.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import ex.CalnoRaAlertDto as CalnoRaAlertDTO
import ex.CalnoRaAlertMapper
import app.result.OperationResult as PrivorioResult
import app.util5.empty
import com.privorio.sdk.internal.cache.data.sqliteDb.PrivorioSdkDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert

class CalnoRaLocalDataSource(
    private val dataStore: DataStore<Preferences>,
    private val privorioSdkDatabase: PrivorioSdkDatabase
) {
    /**
     * Loads the stored DTOs for this charger and maps each one to an alert entity, keeping the
     * order the DAO returns.
     */
    suspend fun getCalnoRaAlerts(chargerId: Long): List<CalnoRaAlert> {
        return privorioSdkDatabase.getSessionUploadDao()
            .getAlerts(chargerId.toString())
            .map {
                CalnoRaAlertMapper.toEntity(it)
            }
    }

    suspend fun insertAlerts(chargerId: Long, calnoRaAlerts: List<CalnoRaAlert>) {
        val dao = privorioSdkDatabase.getSessionUploadDao()
        val dtos: MutableList<CalnoRaAlertDTO> = mutableListOf()
        calnoRaAlerts.forEach {
            // Each DTO carries the charger id string, which getAlerts and clearAlerts later use to
            // select the alerts.
            dtos += CalnoRaAlertMapper.toDto(chargerId.toString(), it)
        }
        // All alerts are sent in one DAO call; an empty input list becomes an empty array.
        dao.sendAlerts(dtos.toTypedArray())
    }

    suspend fun deleteAlertsForCharger(chargerId: Long) {
        privorioSdkDatabase.getSessionUploadDao().clearAlerts(chargerId.toString())
    }

    /**
     * Returns an empty string when the key is absent or when reading throws. first() takes only
     * the current snapshot, so the call returns instead of staying subscribed.
     */
    suspend fun getLastAlertIdSynced(chargerId: Long): String {
        val key = LastAlertIdKeys.keyFor(chargerId)
        return dataStore.data
            .map { preferences ->
                preferences[key] ?: ""
            }
            .catch { emit(String.empty()) }
            .first()
    }

    suspend fun saveLastAlertIdSynced(chargerId: Long, lastAlertIdSynced: String) {
        val key = LastAlertIdKeys.keyFor(chargerId)
        try {
            val preferences = dataStore.edit { preferences ->
                preferences[key] = lastAlertIdSynced
            }
            PrivorioResult.success(preferences)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not absorbed by the Throwable handler
            // below.
            throw e
        } catch (e: Throwable) {
            // Uses the exception's toString when its message is null. The failure is not rethrown.
            e.message?.let { PrivorioResult.failure(it) } ?: PrivorioResult.failure(e.toString())
        }
    }

    companion object LastAlertIdKeys {
        /**
         * For example, charger 42 gives the key "last_alert_id_synced_42".
         */
        private fun keyFor(chargerId: Long) = stringPreferencesKey("last_alert_id_synced_$chargerId")
    }
}
