/*
 * Pairs a non-null Language value with a display name.
 */
package app.country2

import app.charger.model.Language

data class CountryState(
    val iso2: Language,
    val name: String
)
