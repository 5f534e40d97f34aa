/*
 * UI state for choosing a country and a state from lists of id and name pairs.
 */
package app.locations

import app.util5.empty

data class QuadaVoUiModel(
        val country: String = String.empty(),
        val countries: List<Location> = listOf(),
        val state: String? = null,
        val states: List<Location> = listOf()
) {
    data class Location(val id: String, val name: String)

    /**
     * Matches on name but returns the id; gives an empty string when no entry matches.
     */
    fun getCountryName(): String = countries.find { it.name == country }?.id ?: ""

    fun getStateName(): String = states.find { it.name == state }?.id ?: ""
}
