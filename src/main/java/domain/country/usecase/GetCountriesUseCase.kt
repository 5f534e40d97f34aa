/*
 * Produces the country list for display: fetches countries from the repository and, on success,
 * drops entries with an empty localized name and sorts the rest alphabetically by localized name
 * using the device locale's collation rules.
 */
package domain.country.usecase

import app.result.map
import app.country2.Country
import app.country3.CountryRepository
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult
import java.text.Collator
import java.util.Locale

class GetCountriesUseCase(private val repository: CountryRepository) {

    suspend operator fun invoke(): DomainResult<DomainException, List<Country>>  {
        return repository.getCountries().map { sortCountriesByName(it) }
    }

    private fun sortCountriesByName(countries: List<Country>): List<Country> {
        val collator = Collator.getInstance(Locale.getDefault())
        val compareByName: (Country, Country) -> Int = { first, second ->
            collator.compare(first.localizedName, second.localizedName)
        }
        // Countries with no name are removed rather than sorted to the front.
        return countries.filter { it.localizedName.isNotEmpty() }
            .sortedWith(Comparator(compareByName)).toList()
    }
}
