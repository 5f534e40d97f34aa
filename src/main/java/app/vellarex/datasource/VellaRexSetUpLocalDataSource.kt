package app.vellarex.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

public class VellaRexSetUpLocalDataSource(private val dataStore: DataStore<Preferences>) {

  /**
   * Each charger has its own flag, e.g. id 42 uses key "42_show_load_management_message".
   */
  private fun messageKey(chargerId: Long): Preferences.Key<Boolean> {
    return booleanPreferencesKey("${chargerId}_show_load_management_message")
  }

  /**
   * @return true, if the load management message for the charger with the provided id should be
   * shown
   */
  public suspend fun isMessageForVellaRexRequired(chargerId: Long): Boolean {
    val prefs = dataStore.data.first()
    // A missing key counts as not dismissed, so the message is required until it has been
    // dismissed once.
    return prefs[messageKey(chargerId)] != true
  }

  /**
   * Dismiss the load management message for the charger with the provided id
   */
  public suspend fun setMessageForVellaRexDismissed(chargerId: Long) {
    // Writing true again is harmless, so repeated dismissals change nothing.
    dataStore.edit { prefs -> prefs[messageKey(chargerId)] = true }
  }

  public companion object
}
