/*
 * Extensions that look up, index and clear entries of a LocationPickerModel, changing its fields
 * in place.
 */
package locationpicker

import app.country2.Country
import app.country2.CountryState

fun LocationPickerModel.findCountryByIso3(iso3Country: String) =
    countries.find { country -> country.countryIso3Code?.value == iso3Country }

/**
 * A null code gives null without searching the list.
 */
fun LocationPickerModel.findStateByCode(code: String?) =
    code?.let { states.find { state -> state.iso2.code == code } }

/**
 * A null argument falls back to the model's own selected country, and null is returned instead of
 * -1 when nothing matches.
 */
fun LocationPickerModel.indexOfCountry(country: Country?) =
    countries.indexOfFirst { it.countryIso2Code == (country?.countryIso2Code ?: this.country?.countryIso2Code) }
        .takeIf { index -> index != -1 }

fun LocationPickerModel.indexOfState(state: CountryState?) =
    states.indexOfFirst { it.iso2 == (state?.iso2 ?: this.state?.iso2) }
        .takeIf { index -> index != -1 }

fun LocationPickerModel.clearState() {
    states = emptyList()
    state = null
}

/**
 * Clears the states list, both selections and the countries list.
 */
fun LocationPickerModel.resetSelection() {
    clearState()
    clearCountry()
    countries = emptyList()
}

fun LocationPickerModel.clearCountry() {
    country = null
}
