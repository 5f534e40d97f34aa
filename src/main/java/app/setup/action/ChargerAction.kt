/*
 * Sealed set of UI events for the charger setup flow, with object actions for each step.
 */
package app.setup.action

import app.viewmodel.UiEvent

sealed interface ChargerAction : UiEvent {
    data object OnContinueToConnectAction : ChargerAction
    data object OnContinueToDownloadAction : ChargerAction
    data object OnContinueToInstallAction : ChargerAction
    data object OnInstallUpdateAction : ChargerAction
    data object OnRestartCharger : ChargerAction
}
