/*
 * Holds countries and per-country states in memory and returns them as success results, or as a
 * GenericError failure when nothing is cached. Countries accumulate without duplicates, while each
 * country code's states are replaced on every cacheStates call.
 */
package app.country

import app.charger.model.CountryCode
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import privorio.model.Country
import privorio.model.CountryState

class CountriesCache {
    private val countries = mutableListOf<Country>()
    private val statesByCountry = mutableMapOf<String, List<CountryState>>()

    suspend fun getCachedCountries(): AppResult<AppException, List<Country>> =
        if (countries.isNotEmpty()) {
            // toList hands out a copy, so later cacheCountries calls don't change lists already
            // returned.
            countries.toList().toSuccess()
        } else {
            AppException.GenericError("No countries in cache").toFailure()
        }

    /**
     * An empty list cached for a country still succeeds; only a code that was never cached fails.
     */
    suspend fun getCachedStates(countryCode: CountryCode): AppResult<AppException, List<CountryState>> =
        statesByCountry[countryCode.value]?.toSuccess() ?: AppException.GenericError("No states associated with country")
            .toFailure()

    fun cacheCountries(countries: List<Country>) {
        countries.forEach {
            // contains compares with equals, so countries already cached are skipped and
            // first-insertion order is kept.
            if (!this.countries.contains(it)) {
                this.countries.add(it)
            }
        }
    }

    fun cacheStates(countryCode: CountryCode, states: List<CountryState>) {
        statesByCountry[countryCode.value] = states
    }
}
