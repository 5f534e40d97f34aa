/*
 * Gives callers the Preferences DataStore that is tied to an application Context.
 */
package installers.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class StartInstallersSettingsStore {
    companion object {
        /**
         * Backed by a single preferences file per process, so every instance of this class reaches
         * the same store.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("start_installers_settings_accessed")
    }

    fun updatedDataStore(context: Context): DataStore<Preferences> = context.dataStore
}
