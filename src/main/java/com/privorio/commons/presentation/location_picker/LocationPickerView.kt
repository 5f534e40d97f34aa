package com.privorio.commons.presentation.location_picker

import app.ralrofen.TimeZoneModel
import app.country2.Country
import app.country2.CountryState

/**
 * Screen side of the picker: countries, states and time zones each have their own list, selection,
 * error and visibility calls.
 */
interface LocationPickerView {
    fun setSelectedCountry(country: Country)
    fun showCountriesError(throwable: Throwable)
    fun showCountrySelectionError(throwable: Throwable)
    fun setSelectedState(privorioCountryState: CountryState)
    fun showStateError(throwable: Throwable)
    /**
     * Countries, states and time zones are selected by list index.
     */
    fun setSelectedCountryIndex(index: Int)
    fun setSelectedCountryName(name: String)
    fun setSelectedTimeZone(timeZoneModel: TimeZoneModel)
    fun setCountries(countries: List<Country>)
    fun enableCountryPicker()
    fun setTimeZones(timezones: List<TimeZoneModel>)
    fun setSelectedTimeZoneIndex(timeZoneIndex: Int)
    fun hideTimeZonePicker()
    fun setSelectedStateIndex(index: Int)
    fun setStates(states: List<CountryState>)
    fun showStatePicker()
    fun hideStatePicker()
}
