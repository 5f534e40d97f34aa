/*
 * Records and reads, per charger, whether the automatic-updates onboarding has been shown, as a
 * boolean flag in a Preferences DataStore. Both public methods first ask ChargerProvider for the
 * current charger. A failure is returned unchanged as OperationResult.failure and the DataStore is
 * not touched. On success the charger id is built into the key, so each charger has its own flag
 * and a different charger still sees onboarding.
 */
package automaticupdates3

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.charger13.ChargerProvider
import app.error4.AppException as DomainException
import app.result.OperationResult
import app.result.toSuccess
import kotlinx.coroutines.flow.first

class AutomaticUpdatesDataStoreDataSource(
    private val dataStore: DataStore<Preferences>,
    private val chargerProvider: ChargerProvider
) {

    /**
     * The charger id is appended to a fixed prefix, so id 42 gives the key
     * "automatic_updates_onboarding_shown_42".
     */
    private fun onboardingPreferenceKey(chargerId: Long): Preferences.Key<Boolean> {
        return booleanPreferencesKey("automatic_updates_onboarding_shown_$chargerId")
    }

    suspend fun setOnboardingShown(): OperationResult<DomainException, Unit> {
        when (val result = chargerProvider.getChargerResult()) {
            is OperationResult.Failure -> return OperationResult.failure(result.error)
            is OperationResult.Success -> {
                // edit suspends until the change is written, so a read that follows sees the flag.
                dataStore.edit {
                    // The key comes from the charger result's chargerId, so shouldShowOnboarding
                    // must use the same value to read it back.
                    val key = onboardingPreferenceKey(result.value.chargerId)
                    it[key] = true
                }
                return Unit.toSuccess()
            }
        }
    }

    suspend fun shouldShowOnboarding(): OperationResult<DomainException, Boolean> {
        when (val result = chargerProvider.getChargerResult()) {
            is OperationResult.Failure -> return OperationResult.failure(result.error)
            is OperationResult.Success -> {
                // first() takes the current snapshot once instead of collecting later updates.
                val dataStorePreferences = dataStore.data.first()
                val key = onboardingPreferenceKey(result.value.chargerId)
                // A missing key means the flag was never set, so it counts as not seen.
                val hasTheOnboardingBeenSeen = dataStorePreferences[key] ?: false
                // The flag is inverted: true means onboarding should be shown.
                return hasTheOnboardingBeenSeen.not().toSuccess()
            }
        }
    }
}
