/*
 * Serves countries and their states from an in-memory cache, falling back to the SDK data source.
 * Both methods follow one path: read the cache and, on a hit, map it to domain models and return
 * it. Otherwise they fetch from the SDK, store the raw SDK data in the cache, and return it mapped
 * the same way. The cache holds unmapped data, so mapping runs on every call.
 */
package app.country.repository

import app.country.CountriesCache
import app.country.CountriesSdkDataSource
import app.country2.Country
import app.country2.CountryState
import app.country3.CountryRepository
import app.charger.model.CountryCode
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.OperationResult.Failure
import app.result.OperationResult.Success
import app.result.toSuccess
import util.country.toLocalizedCountry
import util.country.toPhoneCountry

class CountriesDataRepository(
    private val countriesSdkDataSource: CountriesSdkDataSource,
    private val inMemoryCountriesDataSource: CountriesCache
) : CountryRepository {

    override suspend fun getCountries(): AppResult<AppException, List<Country>> {
        // A cache Failure only serves here as a non-Success marker. Its error is dropped, and
        // callers see the SDK's result instead.
        val cachedCountries = with(inMemoryCountriesDataSource.getCachedCountries()) {
            when (this) {
                is Success -> value.map { it.toLocalizedCountry() }.toSuccess()
                is Failure -> AppResult.failure(error)
            }
        }
        // The cache wins; only a cache miss goes to the SDK
        if (cachedCountries is Success) {
            // A cached empty list is still a Success, so it is returned without calling the SDK.
            return AppResult.success(cachedCountries.value)
        }
        return with(countriesSdkDataSource.getAvailableCountries()) {
            when (this) {
                is Success -> {
                    inMemoryCountriesDataSource.cacheCountries(value)
                    value.map { countryData -> countryData.toLocalizedCountry() }.toSuccess()
                }
                is Failure -> AppResult.failure(error)
            }
        }
    }

    override suspend fun getCountryByCode(countryCode: CountryCode): AppResult<AppException, List<CountryState>> {
        val cachedStates = with(inMemoryCountriesDataSource.getCachedStates(countryCode)) {
            when (this) {
                is Success -> value.map { it.toPhoneCountry() }.toSuccess()
                is Failure -> AppResult.failure(error)
            }
        }
        // The cache wins; only a cache miss goes to the SDK
        if (cachedStates is Success) {
            return AppResult.success(cachedStates.value)
        }
        return with(countriesSdkDataSource.getAvailableStatesByCountry(countryCode)) {
            when (this) {
                is Success -> {
                    // States are stored under the requested countryCode, which is the key the next
                    // call looks them up by.
                    inMemoryCountriesDataSource.cacheStates(countryCode, value)
                    value.map { countryData -> countryData.toPhoneCountry() }.toSuccess()
                }
                is Failure -> AppResult.failure(error)
            }
        }
    }
}
