/*
 * Fetches the states of one country by code straight from the repository, passing its success or
 * failure through unchanged, with no filtering or sorting.
 */
package domain.country.usecase

import app.charger.model.CountryCode
import app.country2.CountryState
import app.country3.CountryRepository
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult

class GetStatesByCountryUseCase(private val repository: CountryRepository) {

    suspend fun getStates(countryCode: CountryCode): DomainResult<DomainException, List<CountryState>>  {
        return repository.getCountryByCode(countryCode)
    }
}
