/*
 * Lists the user actions the Ethernet screen reports to its view model. Each action is a data-free
 * object, so a single instance serves every occurrence.
 */
package app.startup

import app.viewmodel.UiEvent

sealed interface EthernetConfigurationViewAction : UiEvent {
    data object OnConfigureHttpProxyClicked : EthernetConfigurationViewAction
    data object OnSaveSettingsSuccess : EthernetConfigurationViewAction
    data object OnConfigureIpAddressClicked : EthernetConfigurationViewAction
    data object OnBackClicked : EthernetConfigurationViewAction
}
