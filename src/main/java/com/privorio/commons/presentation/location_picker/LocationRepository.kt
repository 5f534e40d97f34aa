/*
 * Contract for country and state data plus the current selection. The loading and geolocation
 * calls report completion through a Result callback rather than a return value.
 */
package com.privorio.commons.presentation.location_picker

import app.country2.Country
import app.country2.CountryState

interface LocationRepository {

    /**
     * The selected values are nullable, so callers must handle the case where nothing has been
     * chosen yet.
     */
    val selectedCountry: Country?
    val selectedState: CountryState?
    val countries: List<Country>
    val states: List<CountryState>
    fun getIndexOfCountry(country: Country? = null): Int?
    suspend fun getStateIndex(state: CountryState): Int?
    fun saveState(state: CountryState)
    suspend fun loadCountryStates(country: Country, needsStateLocation: Boolean, result: (Result<Unit>) -> Unit)
    fun findStateByCode(code: String): CountryState?
    fun findCountryByIso3(iso3Country: String): Country?
    suspend fun detectGeolocation(needsStateLocation: Boolean, result: (Result<Unit>) -> Unit)
}
