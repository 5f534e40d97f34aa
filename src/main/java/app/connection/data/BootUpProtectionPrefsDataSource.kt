/*
 * Keeps a timestamp for each charger, in millis, until which connecting stays blocked after
 * boot-up protection starts. startBootUpProcessProtected derives that deadline from the request
 * priority, reports the activation to the tracker and writes the deadline in the background.
 * getBootUpProcessProtectionState reads the stored value once and compares it with the clock. Both
 * methods share the injected DataStore and the key built from the charger id.
 */
package app.connection.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.datetime.DateUtils
import app.protection.RequestPriority
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BootUpProcessProtectionPrefsDataSource(
    context: Context,
    private val tracker: BootUpProtectionTracker,
    private val privorioDateUtils: DateUtils,
    private val dataStore: DataStore<Preferences>,
    private val coroutineScope: CoroutineScope
) :
    BootUpProtectionRepository {

    override suspend fun getBootUpProcessProtectionState(chargerId: Long): BootUpProtectionRepository.ProtectionState {
        val key = buildChargerKey(chargerId)
        // The clock is read before the store, so the comparison uses the time the call started.
        val currentTimestamp = privorioDateUtils.currentMillis

        return dataStore
            .data
            .map { prefs ->
                val protectionUntil = prefs[key] ?: 0L
                // Equality counts as expired, so at exactly protectionUntil the connection is
                // allowed.
                if (currentTimestamp >= protectionUntil) {
                    BootUpProtectionRepository.ProtectionState.ConnectionAllowed
                } else {
                    BootUpProtectionRepository.ProtectionState.ConnectionProtected(
                        protectionUntil
                    )
                }
            }
            .first()
    }

    override fun startBootUpProcessProtected(chargerId: Long, type: RequestPriority): Long {
        val key = buildChargerKey(chargerId)
        // For example, a priority with timeInSeconds 30 and a clock at 1,000,000 ms gives a
        // deadline of 1,030,000 ms.
        val timestamp =
            privorioDateUtils.currentMillis + TimeUnit.SECONDS.toMillis(type.timeInSeconds)

        tracker.trackActivation(type)
        // The write runs asynchronously in coroutineScope, so a state read right after this call
        // may still see the old value. The returned deadline is available to the caller at once.
        coroutineScope.launch {
            dataStore.edit { prefs ->
                prefs[key] = timestamp
            }
        }

        return timestamp
    }

    companion object {
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "protectBootup")

        // Stores the time in millis until which connecting to the charger stays blocked
        private fun buildChargerKey(chargerId: Long) = longPreferencesKey(
            "protectBootupCharger_${chargerId}"
        )
    }
}
