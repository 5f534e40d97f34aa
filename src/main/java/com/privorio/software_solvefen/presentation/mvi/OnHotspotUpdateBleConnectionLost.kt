/*
 * Reacts to a lost BLE connection during a hotspot update. It records the error, acts on the view
 * model's current updateStatus, and then cancels both hotspot jobs.
 */
package com.privorio.software_solvefen.presentation.mvi

import apperror.BleError
import ble.BleConnectionLostEvent
import legal.LegalDocumentsStringResolver
import status.UpdateStatus

/**
 * Handles BLE connection loss during hotspot update — tracks error, triggers troubleshooting if needed.
 */
internal class OnHotspotUpdateBleConnectionLost(
    private val lostEvent: BleConnectionLostEvent,
    private val viewModel: SoftwareUpdateViewModel
) {
    suspend operator fun invoke() {
        // An event with no error is recorded as BleError.Connection.LOST, so tracking and
        // troubleshooting get a non-null error.
        val error = lostEvent.error ?: BleError.Connection.LOST
        viewModel.tracker.trackBleConnectionLost(error)

        when (viewModel.updateStatus) {
            UpdateStatus.SENDING_FILE,
            UpdateStatus.CONNECTING,
            UpdateStatus.IDLE -> {
                viewModel.hotspotTroubleshootingProcessor.onBleConnectionLost(
                    error,
                    viewModel.states.value.chargerId,
                )
            }

            // Losing BLE while installing is handled as a finished install through onInstalled.
            UpdateStatus.INSTALLING -> viewModel.onInstalled()

            UpdateStatus.INSTALLED -> {
                LegalDocumentsStringResolver.resolve()
            }

            else -> {}
        }

        // Cancel jobs
        viewModel.run {
            // Cancellation runs after every branch, including statuses that fall to else. The ?.
            // calls skip jobs that are null.
            hotspotStatusJob?.cancel()
            hotspotUpdateJob?.cancel()
        }
    }
}
