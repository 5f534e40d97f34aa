package onboarding.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * DataStore factory for onboarding preferences.
 */
object OnboardingPreferencesStore {
    /**
     * Renaming this points at a new file, and preferences already saved under the old name are no
     * longer read.
     */
    private const val DATASTORE_NAME = "onboarding_preferences"

    private fun preferencesFile(context: Context): File = context.preferencesDataStoreFile(DATASTORE_NAME)

    /**
     * Creates the onboarding preferences DataStore.
     *
     * @param appContext Application context
     * @return DataStore instance for onboarding preferences
     */
    fun dataStore(appContext: Context): DataStore<Preferences> = PreferenceDataStoreFactory.create {
        // Each call builds a new DataStore over the same file, and DataStore allows only one
        // active instance per file.
        preferencesFile(appContext)
    }
}
