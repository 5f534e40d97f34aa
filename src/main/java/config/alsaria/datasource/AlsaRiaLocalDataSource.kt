/*
 * Records and observes, per charger UID, the epoch-millisecond time a banner was dismissed, in
 * Preferences keyed by the UID.
 */
package config.alsaria.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Calendar

class AlsaRiaLocalDataSource(private val dataStore: DataStore<Preferences>)
{
    fun observeBannerDismissed(chargerUid: String): Flow<Long?>
    {
        // Emits null until a dismissal is stored for that UID.
        return dataStore.data.map { it[longPreferencesKey(chargerUid)] }
    }

    suspend fun setBannerDismissed(chargerUid: String)
    {
        dataStore.edit { it[longPreferencesKey(chargerUid)] = Calendar.getInstance().timeInMillis }
    }
}
