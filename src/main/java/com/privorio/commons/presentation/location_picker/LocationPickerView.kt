package com.privorio.commons.presentation.location_picker

import app.ralrofen.TimeZoneModel
import app.country2.Country
import app.country2.CountryState

/**
 * Screen side of the picker: countries, states and time zones each have their own list, selection,
 * error and loading calls.
 */
interface LocationPickerView {
    fun showSelectedCountry(country: Country)
    fun showCountriesError(throwable: Throwable)
    fun showSelectedState(privorioCountryState: CountryState)
    fun showLoading()
    fun hideLoading()
    fun showStatesError(throwable: Throwable)
    /**
     * Countries and time zones are selected by list index, states by index or by name.
     */
    fun selectCountryAt(index: Int)
    fun showTimeZoneUnavailable()
    fun showSelectedTimeZone(timeZoneModel: TimeZoneModel)
    fun selectStateByName(name: String)
    fun showCountries(countries: List<Country>)
    fun showStatesEmpty()
    fun showTimeZones(timezones: List<TimeZoneModel>)
    fun selectTimeZoneAt(timeZoneIndex: Int)
    fun selectStateAt(index: Int)
    fun showStates(states: List<CountryState>)
    fun showTimeZonesError(throwable: Throwable)
}
