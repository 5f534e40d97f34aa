/*
 * Fetches countries, and the states of one country, from the cloud API as suspend calls and
 * returns domain lists or a ConnectivityError. Each method works in two passes. The first maps a
 * successful raw response to domain models and keeps any ApiException failure as it is. The second
 * replaces that ApiException with the ConnectivityError produced by errorMapper.
 */
package app.charger.service

import app.error3.ConnectivityError
import app.errors.ExceptionMapper
import app.mapping.CountryMapper
import app.mapping.StateListMapper
import app.network.errors.ApiException
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import kotlinx.coroutines.CoroutineScope
import privorio.model.Country
import privorio.model.CountryState

internal class CountriesServiceImpl(
    private val api: CloudApi,
    private val countryMapper: CountryMapper,
    private val stateMapper: StateListMapper,
    private val errorMapper: ExceptionMapper,
    private val coroutineScope: CoroutineScope
) : CountryService {

    override suspend fun getCountries(): PrivorioResult<ConnectivityError, List<Country>> {
        // Mapping runs only on success, and a failure's ApiException is rewrapped unchanged so the
        // next step can convert it.
        val countries: PrivorioResult<ApiException, List<Country>> = when (val result = api.getCountries()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(countryMapper.toCountries(result.value.countries))
        }
        return when (countries) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.map(countries.error))
            is PrivorioResult.Success -> PrivorioResult.success(countries.value)
        }
    }
    override suspend fun getRegionsForCountry(countryCode: String): PrivorioResult<ConnectivityError, List<CountryState>> {
        // countryCode goes straight to getCountryStates, and the states come back in the order set
        // by stateMapper.toSortedStateModels rather than in response order.
        val states: PrivorioResult<ApiException, List<CountryState>> = when (val result = api.getCountryStates(countryCode)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(stateMapper.toSortedStateModels(result.value.states))
        }
        return when (states) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.map(states.error))
            is PrivorioResult.Success -> PrivorioResult.success(states.value)
        }
    }
}
