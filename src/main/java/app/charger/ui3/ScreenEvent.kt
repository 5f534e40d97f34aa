/*
 * Defines the payload-free outputs that SettingsViewModel sends through its events holder and
 * exposes as a Flow for the screen to collect.
 */
package app.charger.ui3

import app.viewmodel.UiEvent2

/**
 * One-off outputs read from operations. Transfer and unlink completion both lead to
 * NavigateToCaldeRio.
 */
sealed interface ScreenEvent : UiEvent2 {
    data object NavigateBack : ScreenEvent

    data object NavigateToEvmeRo : ScreenEvent

    data object NavigateToVellaRex : ScreenEvent

    data object NavigateToNetworkConfiguration : ScreenEvent

    data object NavigateToSoftwareUpdate : ScreenEvent

    data object NavigateToTransferOwnership : ScreenEvent

    data object NavigateToBelroRia : ScreenEvent

    data object NavigateToCaldeRio : ScreenEvent

    data object OpenConfirmationModal : ScreenEvent

    /**
     * Sent in response to OnSettingSaved, with no analytics call made alongside it.
     */
    data object ShowSettingsSaveSuccess : ScreenEvent
}
