/*
 * Maps the EnableAutomaticUpdatesSheetAction fixed at construction to a SoftwareUpdateViewModel
 * call when invoked. Continue and Retry each make a single call. The two Bluetooth branches record
 * the problem with the tracker before setting the Bluetooth-required state.
 */
package com.privorio.software_solvefen.presentation.mvi

import event.SoftwareUpdateEvent
import viewaction.EnableAutomaticUpdatesSheetAction

internal class HandleBleConnectionViewAction(
    private val connectionState: EnableAutomaticUpdatesSheetAction,
    private val viewModel: SoftwareUpdateViewModel
) {
    suspend operator fun invoke() {
        when (connectionState) {
            EnableAutomaticUpdatesSheetAction.ContinueClicked -> viewModel.checkNetworkAndContinue()

            EnableAutomaticUpdatesSheetAction.RetryClicked -> viewModel.reconnectToHotspot()

            EnableAutomaticUpdatesSheetAction.BluetoothUnavailable -> {
                viewModel.tracker.trackBluetoothUnavailable()
                viewModel.setBluetoothRequiredState()
            }

            // Order here is track, then emit ShowBluetoothPermissionDenied, then set the
            // Bluetooth-required state. Only this branch sends an event.
            EnableAutomaticUpdatesSheetAction.BluetoothPermissionDenied -> {
                viewModel.tracker.trackBluetoothPermissionDenied()
                viewModel.sendEvent(SoftwareUpdateEvent.ShowBluetoothPermissionDenied)
                viewModel.setBluetoothRequiredState()
            }
        }
    }
}
