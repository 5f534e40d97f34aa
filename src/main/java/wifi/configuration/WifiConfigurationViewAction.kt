/*
 * Lists every input the view model accepts, from lifecycle and user clicks; handleAction's
 * exhaustive when gives each its own branch.
 */
package wifi.configuration

import app.viewmodel.UiEvent

sealed interface WifiConfigurationViewAction : UiEvent {
    data object OnViewCreated : WifiConfigurationViewAction
    data object OnBackClicked : WifiConfigurationViewAction
    data object OnConfigureHttpProxyClicked : WifiConfigurationViewAction
    data object OnConfigureIpAddressClicked : WifiConfigurationViewAction
    data object OnSaveSettingsSuccess : WifiConfigurationViewAction
}
