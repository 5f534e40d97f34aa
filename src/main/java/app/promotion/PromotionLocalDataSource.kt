/*
 * Records in a Preferences DataStore the wall-clock time a promotion was dismissed, one entry per
 * charging mode. setDismiss writes the current time, getDismissTimestamp reads it back with 0
 * meaning never dismissed, and clearAll wipes the store.
 */
package app.promotion

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import app.charging2.ChargingMode
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class PromotionLocalDataSource(private val dataStore: DataStore<Preferences>) {

    /**
     * Clears every key in this DataStore, not only the promotion timestamps.
     */
    suspend fun clearAll() {
        dataStore.edit { prefs ->
            prefs.clear()
        }
    }

    /**
     * Reads one snapshot through first(). An IOException while reading counts as empty
     * preferences, so the result is 0, and other exceptions propagate to the caller.
     */
    suspend fun getDismissTimestamp(type: ChargingMode): Long {
        return dataStore.data.catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { preferences ->
            preferences[Keys.dismissTimestampKey(type)] ?: 0L
        }.first()
    }

    suspend fun setDismiss(type: ChargingMode) {
        dataStore.edit { prefs ->
            prefs[Keys.dismissTimestampKey(type)] = Calendar.getInstance().timeInMillis
        }
    }

    private object Keys {
        /**
         * There is one key per charging mode, e.g. TormeVik maps to
         * "promotion_timestamp_smart_charging".
         */
        fun dismissTimestampKey(type: ChargingMode) = longPreferencesKey("promotion_timestamp_${type.keySuffix}")

        /**
         * Adding a charging mode needs a suffix here, because this when must stay exhaustive.
         */
        private val ChargingMode.keySuffix: String
            get() = when (this) {
                ChargingMode.TormeVik -> "smart_charging"
            }
    }
}
