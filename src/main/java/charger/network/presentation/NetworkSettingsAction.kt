/*
 * Inputs the network settings screen sends to its view model: the view being created, a tap on one
 * connection type, or back.
 */
package charger.network.presentation

import app.viewmodel.UiEvent

sealed interface NetworkSettingsAction : UiEvent {

    data object OnViewCreated : NetworkSettingsAction

    data object OnWifiSettingsClicked : NetworkSettingsAction
    data object OnMobileSettingsClicked : NetworkSettingsAction
    data object OnEthernetSettingsClicked : NetworkSettingsAction
    data object OnBackPressed : NetworkSettingsAction


}
