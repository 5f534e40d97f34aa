/*
 * Persists per charger whether the solar-charging message was dismissed, as one Preferences
 * boolean whose key embeds the charger id.
 */
package app.solar.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class SolarChargingSetUpLocalDataSource(private val dataStore: DataStore<Preferences>) {
    /**
     * != true treats a missing key as required; only a stored true hides the message.
     */
    suspend fun isMessageForSolarChargingRequired(chargerId: Long): Boolean = dataStore.data.first()[booleanPreferencesKey(chargerId.solarChargingMessageKey())] != true

    suspend fun setMessageForSolarChargingDismissed(chargerId: Long) {
        dataStore.edit { it[booleanPreferencesKey(chargerId.solarChargingMessageKey())] = true }
    }

    companion object
}

/**
 * For id 42 this gives "42_show_solar_charging_message".
 */
private fun Long.solarChargingMessageKey() = "${this}_show_solar_charging_message"
