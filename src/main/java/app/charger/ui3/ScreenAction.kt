/*
 * Defines the payload-free inputs that SettingsViewModel.handleAction turns into analytics calls,
 * ScreenEvents or both.
 */
package app.charger.ui3

import app.viewmodel.UiEvent

sealed interface ScreenAction : UiEvent {
    data object OnCreateView : ScreenAction

    data object OnBackClick : ScreenAction

    data object OnDoneClick : ScreenAction

    data object OnConfirmationDismissClick : ScreenAction

    data object OnEvmeRoClick : ScreenAction

    data object OnVellaRexClick : ScreenAction

    data object OnNetworkConfigurationClick : ScreenAction

    data object OnSoftwareUpdateClick : ScreenAction

    data object OnTransferOwnershipClick : ScreenAction

    data object OnBelroRiaClick : ScreenAction

    /**
     * This and the next two report finished operations rather than taps, and handleAction logs no
     * analytics for them.
     */
    data object OnChargerTransferred : ScreenAction

    data object OnChargerUnlinked : ScreenAction

    data object OnSettingSaved : ScreenAction
}
