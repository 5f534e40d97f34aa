/*
 * Lists the one-off effects the view model asks the Ethernet screen to perform. The screen maps
 * each one to navigation, a success toast or leaving the flow.
 */
package app.startup

import app.viewmodel.UiEvent2 as ViewEvent

sealed interface EthernetConfigurationViewEvent : ViewEvent {
    data object ShowSettingsSavedSuccess : EthernetConfigurationViewEvent
    data object NavigateToConfigureProxyScreen : EthernetConfigurationViewEvent
    data object NavigateToConfigureIpAddressScreen : EthernetConfigurationViewEvent
    data object NavigateBack : EthernetConfigurationViewEvent
}
