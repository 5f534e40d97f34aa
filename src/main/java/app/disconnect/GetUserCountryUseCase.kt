/*
 * Resolves the user's country from the locally cached user and falls back to the device locale.
 * The suspending form always returns a country and runs on the background dispatcher. The callback
 * form loads the cached user in the background and calls back only when a user was found.
 */
package app.disconnect

import app.charger.model.ChargingLocation
import app.country2.Country
import app.onboarding4.OnboardingRepository
import app.util5.currentLocale as getLocaleDefault
import com.privorio.sdk.model.PrivorioUser
import app.coroutines.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.country.toCountry
import util.country.toLocalizedCountry

class GetUserCountryUseCase(
    private val loginRepository: OnboardingRepository,
    private val dispatchers: CoroutineDispatchers,
) {
    /**
     * A failed or empty cache load ends in the locale's country, and so does a user without a
     * country.
     */
    suspend operator fun invoke(): Country = withContext(dispatchers.background()) {
        loginRepository.loadCachedUser(cachePolicy = ChargingLocation.Local)
            .valueOrNull
            ?.getUserCountry()
            ?: getLocaleDefault().toCountry()
    }

    /**
     * Unlike the suspending form, this never calls onResult when no cached user is available, so
     * callers must handle getting no callback.
     */
    operator fun invoke(scope: CoroutineScope, onResult: (Country) -> Unit) {
        val backgroundJob = scope.async(dispatchers.background()) {
            loginRepository.loadCachedUser(cachePolicy = ChargingLocation.Local)
                .valueOrNull
        }

        // Runs in the scope's own context, so onResult is called there only after the background
        // load finishes.
        scope.launch {
            backgroundJob.await()?.let {
                onResult(it.getUserCountry())
            }
        }
    }

    // Falls back to the device locale when the user's country is missing or unknown
    private fun PrivorioUser.getUserCountry(): Country = country
        ?.let { it.toLocalizedCountry() }
        ?: getLocaleDefault().toCountry()
}
