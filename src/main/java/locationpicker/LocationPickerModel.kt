/*
 * Mutable holder for the chosen country and state and the lists they are picked from.
 */
package locationpicker

import app.country2.Country
import app.country2.CountryState

@Deprecated("")
data class LocationPickerModel(
    var country: Country? = null,
    var state: CountryState? = null,
    var countries: List<Country> = emptyList(),
    var states: List<CountryState> = emptyList()
)
