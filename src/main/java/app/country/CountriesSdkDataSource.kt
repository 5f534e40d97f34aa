/*
 * Fetches countries and a country's regions from CountryService. Successes pass through unchanged,
 * and each connectivity failure is converted into an AppException by ErrorMapper, so callers only
 * ever see the app's own error type.
 */
package app.country

import app.charger.model.CountryCode
import app.charger.service.CountryService
import app.error4.AppException
import app.result.OperationResult as AppResult
import privorio.model.Country
import privorio.model.CountryState

class CountriesSdkDataSource(private val countriesService: CountryService, private val errorMapper: ErrorMapper) {

    suspend fun getAvailableCountries(): AppResult<AppException, List<Country>> =
        when (val result = countriesService.getCountries()) {
            is AppResult.Failure -> AppResult.failure(errorMapper.mapError(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }

    suspend fun getAvailableStatesByCountry(countryCode: CountryCode): AppResult<AppException, List<CountryState>> =
        when (val result = countriesService.getRegionsForCountry(countryCode.value)) {
            is AppResult.Failure -> AppResult.failure(errorMapper.mapError(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }
}
