/*
 * Hands out a preferences DataStore stored under DATA_STORE_NAME, created by the
 * preferencesDataStore delegate on first access.
 */
package app.identify.installer

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

class DalvaVikStore {

    companion object {
        private const val DATA_STORE_NAME = "identify_user_as_installer_data_store"
    }

    private val Context.dataStore by preferencesDataStore(DATA_STORE_NAME)

    fun provideDataStore(context: Context) = context.dataStore
}
