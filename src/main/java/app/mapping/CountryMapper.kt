package app.mapping

import com.privorio.sdk.internal.api.response.entity.CountryEntity
import privorio.model.Country

class CountryMapper {

    /**
     * Converts a [CountryEntity] from the backend to a [Country] for the domain model.
     *
     * @param country The [CountryEntity] received from the API.
     * @return An instance of [Country] with the mapped properties.
     */
    fun toCountry(country: CountryEntity): Country {
        // iso2 is always null here. Country values built by this mapper never carry one.
        return Country(
            id = country.id,
            countryCode = country.code,
            description = country.name,
            iso2 = null,
        )
    }


    /**
     * The input order is preserved, and an empty list gives an empty list.
     */
    fun toCountries(countries: List<CountryEntity>): List<Country> {
        return countries.map { toCountry(it) }
    }

}
