/*
 * Records per charger, in a Preferences DataStore, whether the pru connected info has been shown,
 * with one boolean key per chargerUid. savePruConnectedInfoShown writes true under that key, and
 * shouldShowPruConnectedInfo reads the first snapshot, answering true until that key holds true.
 */
package prinenix

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.result.OperationResult as PrivorioResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class PrineNixDataStoreDataSource(
    private val dataStore: DataStore<Preferences>,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun savePruConnectedInfoShown(chargerUid: String) {
        val key = pruKey(chargerUid)
        // The outcome is wrapped in a result that is not returned to the caller.
        try {
            val preferences =
                dataStore.edit {
                    it[key] = true
                }
            PrivorioResult.success(preferences)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; the Throwable catch below
            // would otherwise swallow it.
            throw e
        } catch (e: Throwable) {
            e.message?.let { PrivorioResult.failure(it) } ?: PrivorioResult.failure(e.toString())
        }
    }

    suspend fun shouldShowPruConnectedInfo(chargerUid: String): Boolean =
        dataStore.data
            .map {
                // A missing key counts as not shown: null != true, so a charger never saved gives
                // true.
                it[pruKey(chargerUid)] != true
            }.catch { emit(false) } // a failed read hides the info
            .first()

    companion object {
        // For example, chargerUid "A1" maps to pru_connected_info_shown_A1, so each charger keeps
        // its own flag.
        private fun pruKey(chargerUid: String) =
            booleanPreferencesKey("pru_connected_info_shown_$chargerUid")
    }
}
