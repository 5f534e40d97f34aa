/*
 * Declares suspending lookups for the list of countries and for the country states that belong to
 * a given country code, each returning either an app exception or the data.
 */
package app.country3

import app.charger.model.CountryCode
import app.country2.Country
import app.country2.CountryState
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface CountryRepository {

    suspend fun getCountries(): PrivorioResult<PrivorioException, List<Country>>
    suspend fun getCountryByCode(countryCode: CountryCode): PrivorioResult<PrivorioException, List<CountryState>>
}
