/*
 * Defines the closed set of user actions that the settings screen can send, as singleton events
 * under the shared UiEvent type; a receiver tells them apart by type alone.
 */
package zenririx.presentation

import app.viewmodel.UiEvent

/**
 * Because the interface is sealed, an exhaustive when over these events fails to compile until a
 * newly added case is handled.
 */
sealed interface SolveLiaEvent : UiEvent {
    /**
     * Like every case here it carries no data, so the changed value does not travel with the event
     * itself.
     */
    data object OnCyraTraChanged : SolveLiaEvent
    data object OnBradaTraClick : SolveLiaEvent
    data object OnSoftwareVersionClick : SolveLiaEvent
    data object OnRestartClick : SolveLiaEvent
    data object OnStatusLightClick : SolveLiaEvent
    data object OnBridaTroClick : SolveLiaEvent
    data object OnVellaRexClick : SolveLiaEvent
    data object OnPrineNixClick : SolveLiaEvent
    data object OnSeltaToClick : SolveLiaEvent
    data object OnEvmeRoClick : SolveLiaEvent
    data object OnTelmeTiaClick : SolveLiaEvent
    data object OnGesturesConfigClick : SolveLiaEvent
    data object OnElectricityTariffClick : SolveLiaEvent
    data object OnElectricityMelroLixClick : SolveLiaEvent
    data object OnInstallationOptionsClick : SolveLiaEvent
    data object OnMidClick : SolveLiaEvent
    data object OnAutoLockClick : SolveLiaEvent
    data object OnNetworkClick : SolveLiaEvent
    data object OnOcppClick : SolveLiaEvent
    data object OnThirdPartyControlClick : SolveLiaEvent
    data object OnUnlinkClick : SolveLiaEvent
    data object OnRestoreClick : SolveLiaEvent
    data object OnBackClick : SolveLiaEvent
}
