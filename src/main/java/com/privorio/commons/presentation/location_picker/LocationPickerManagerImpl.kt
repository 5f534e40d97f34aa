/*
 * Keeps the country and state data behind a location picker and fills it from two use cases.
 * detectGeolocation loads the countries, selects the one matching the device locale and, when
 * asked, loads that country's states. loadCountryStates does the same for a country the caller
 * picks. Each step assigns a new copy of one LocationPickerModel, which the getters and lookups
 * read. Outcomes go to the caller's callback as Result<Unit>, and load errors are logged first.
 */
package com.privorio.commons.presentation.location_picker

import app.country2.Country
import app.country2.CountryState
import app.result.OperationResult as PrivorioResult
import app.util5.currentLocale
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetStatesByCountryUseCase
import locationpicker.LocationPickerModel
import locationpicker.clearState
import locationpicker.findCountryByIso3
import locationpicker.findStateByCode
import locationpicker.indexOfCountry
import locationpicker.indexOfState
import locationpicker.resetSelection
import logging.LogHelper

class LocationPickerManagerImpl(
    private val getCountriesUseCase: GetCountriesUseCase,
    private val getCountryStatesUseCase: GetStatesByCountryUseCase,
) : LocationRepository {

    /**
     * Changes made here assign a new copy, so every getter reads whatever model was last assigned.
     */
    private var model = LocationPickerModel()

    override fun saveState(state: CountryState) {
        model = model.copy(state = state)
    }

    override val selectedCountry: Country?
        get() = model.country

    override fun findStateByCode(code: String): CountryState? = model.findStateByCode(code)


    /**
     * Only Success and Failure are handled: success goes through onCountriesLoaded, and failure is
     * logged and passed on.
     */
    override suspend fun detectGeolocation(needsStateLocation: Boolean, result: (Result<Unit>) -> Unit) {
        val getCountriesResult = getCountriesUseCase()
            if (getCountriesResult is PrivorioResult.Success)
                onCountriesLoaded(needsStateLocation, getCountriesResult.value, result)
            if (getCountriesResult is PrivorioResult.Failure)
                onCountriesLoadFailed(getCountriesResult.error, result)
    }

    /**
     * The country is stored as given, without checking it against the loaded list, and states are
     * fetched only when needsStateLocation is set.
     */
    override suspend fun loadCountryStates(country: Country, needsStateLocation: Boolean, result: (Result<Unit>) -> Unit) {
        model = model.copy(country = country)
        if (needsStateLocation) loadStatesByCountry(result) else result?.invoke(Result.success(Unit))
    }

    override val countries
        get() = model.countries

    override fun findCountryByIso3(iso3Country: String): Country? = model.findCountryByIso3(iso3Country)

    override val selectedState: CountryState?
        get() = model.state

    override val states get() = model.states

    override fun getIndexOfCountry(country: Country?): Int? = model.indexOfCountry(country)

    override suspend fun getStateIndex(state: CountryState): Int? = model.indexOfState(state)


    fun reset() {
        model.resetSelection()
    }

    private suspend fun loadStatesByCountry(result: (Result<Unit>) -> Unit) {
        model.clearState()
        // Without a selected country (or its code) nothing is loaded and success is reported
        val countryIso3 = model.country?.countryIso3Code ?: return result(Result.success(Unit))
        // States are fetched by the selected country's ISO3 code, and on success they replace the
        // model's list before the callback runs.
        val getStatesResult = getCountryStatesUseCase.getStates(countryIso3)
        if (getStatesResult is PrivorioResult.Success)
            onStatesLoaded(getStatesResult.value, result)
        if (getStatesResult is PrivorioResult.Failure)
            onStatesLoadFailed(getStatesResult.error, result)
    }

    private suspend fun onCountriesLoaded(needsStateLocation: Boolean, countries: List<Country>, result: (Result<Unit>) -> Unit) {
        reset()
        if (countries.isNotEmpty()) {
            model = model.copy(countries = countries)
            // A device locale of en_US gives "USA" here, which is looked up among the loaded
            // countries.
            val iso3Country = currentLocale().isO3Country
            // Prefer the device locale's country, else the first one in the list
            val currentCountry = model.findCountryByIso3(iso3Country) ?: countries.first()
            model = model.copy(country = currentCountry)
        }
        // With an empty list no country is chosen here, so state loading uses whatever country the
        // model already holds.
        if (needsStateLocation) loadStatesByCountry(result) else result(Result.success(Unit))
    }

    private fun onCountriesLoadFailed(e: Exception, result: (Result<Unit>) -> Unit) {
        LogHelper.errorWithCause(e, "There was an error loading country list")
        result(Result.failure(e))
    }

    private fun onStatesLoaded(states: List<CountryState>, result: (Result<Unit>) -> Unit) {
        model = model.copy(states = states)
        result?.invoke(Result.success(Unit))
    }

    /**
     * The use case's exception is handed to the callback unchanged after logging.
     */
    private fun onStatesLoadFailed(e: Exception, result: (Result<Unit>) -> Unit) {
        LogHelper.errorWithCause(e, "There was an error loading state list")
        result?.invoke(Result.failure(e))
    }
}
