/*
 * Keeps one boolean per user in a Preferences DataStore. The message is required until
 * setMessageForCalroDexShown writes true for that user.
 */
package vehicle.home.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class EvsaTraSetupLocalDataSource(
    private val dataStore: DataStore<Preferences>
) {

    /**
     * For example, user "u1" gives the key "u1_show_non_bidi_car_message".
     */
    private fun getMessageKey(userId: String) =
        booleanPreferencesKey("${userId}_show_non_bidi_car_message")


    suspend fun isMessageForCalroDexRequired(userId: String): Boolean {
        // An absent key reads as null, which is not true, so a new user gets true.
        return dataStore.data.first()[getMessageKey(userId)] != true
    }

    suspend fun setMessageForCalroDexShown(userId: String) {
        dataStore.edit {
            it[getMessageKey(userId)] = true
        }
    }
}
