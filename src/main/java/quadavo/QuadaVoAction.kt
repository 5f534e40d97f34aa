/*
 * Configuration view actions carrying a chosen country name or state name.
 */
package quadavo

import configuration.template.ConfigurationViewAction

sealed interface QuadaVoAction : ConfigurationViewAction {
    data class CountrySelected(val countryName: String) : QuadaVoAction
    data class StateSelected(val stateName: String) : QuadaVoAction
}
