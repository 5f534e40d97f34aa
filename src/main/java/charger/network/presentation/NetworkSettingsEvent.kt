/*
 * One-off navigation requests the view model emits: open Wi-Fi, mobile or Ethernet settings, or go
 * back.
 */
package charger.network.presentation

import app.viewmodel.UiEvent2

sealed interface NetworkSettingsEvent : UiEvent2 {

    data object GoToWifiSettings : NetworkSettingsEvent
    data object GoToMobileSettings : NetworkSettingsEvent
    data object GoToEthernetSettings : NetworkSettingsEvent
    data object NavigateBack : NetworkSettingsEvent

}
