/*
 * Exposes a Preferences DataStore stored under the name "automatic_updates_data_store", reached
 * through a Context extension delegate.
 */
package app.automaticupdates2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class AutomaticUpdatesDataStore {

    private val Context.dataStore by preferencesDataStore(name = "automatic_updates_data_store")

    /**
     * Returns the store that the delegate above binds to the given context.
     */
    fun provideDataStore(context: Context): DataStore<Preferences> = context.dataStore

    companion object
}
