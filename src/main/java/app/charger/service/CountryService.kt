/*
 * Declares suspend lookups for all countries and for the states of one country, given its code;
 * both report failures as ConnectivityError under the alias CountryError.
 */
package app.charger.service

import app.error3.ConnectivityError as CountryError
import app.result.OperationResult as PrivorioResult
import privorio.model.Country
import privorio.model.CountryState

interface CountryService {
    suspend fun getCountries(): PrivorioResult<CountryError, List<Country>>

    suspend fun getRegionsForCountry(countryCode: String): PrivorioResult<CountryError, List<CountryState>>
}
