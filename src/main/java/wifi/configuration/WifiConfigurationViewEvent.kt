/*
 * Lists the one-shot outputs of the view model, each of which ViewEventHandler turns into
 * navigation, a back call or a toast.
 */
package wifi.configuration

import app.viewmodel.UiEvent2

sealed interface WifiConfigurationViewEvent : UiEvent2 {
    data object NavigateBack : WifiConfigurationViewEvent
    data object NavigateToConfigureIpAddressScreen : WifiConfigurationViewEvent
    data object NavigateToConfigureProxyScreen : WifiConfigurationViewEvent
    data object ShowSettingsSavedSuccess : WifiConfigurationViewEvent
}
