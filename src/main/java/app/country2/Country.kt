/*
 * Carries one country as a numeric id, an optional Language and CountryCode, and a display name.
 */
package app.country2

import app.charger.model.CountryCode
import app.charger.model.Language

data class Country(
    val privorioId: Long,
    val countryIso2Code: Language?,
    val countryIso3Code: CountryCode?,
    val localizedName: String
)
