/*
 * Turns each HotspotUpdateProcess event into view-model updates. It sets updateStatus, which
 * OnHotspotUpdateBleConnectionLost later reads to choose its branch. It also publishes an
 * in-progress UI state built from hotspotState. A failure is handed to the troubleshooting
 * processor, and the update jobs are then cancelled. Installed delegates to onInstalled.
 */
package com.privorio.software_solvefen.presentation.mvi

import hotspot.HotspotUpdateProcess
import status.UpdateStatus

/**
 * Handles process events from the hotspot update data source.
 */
internal class OnHotspotUpdateProcess(
    private val process: HotspotUpdateProcess,
    private val viewModel: SoftwareUpdateViewModel
) {
    suspend operator fun invoke() {
        when (process) {
            is HotspotUpdateProcess.Failed -> {
                viewModel.run {
                    hotspotTroubleshootingProcessor.onUpdateFailed(
                        process,
                        states.value.chargerId,
                    )
                    // Troubleshooting is told about the failure and the current chargerId before
                    // the jobs are cancelled.
                    cancelUpdateJobs()
                }
            }

            is HotspotUpdateProcess.Connecting -> {
                // Status becomes CONNECTING, while the UI already shows the SENDING_FILE step with
                // progress 0.
                viewModel.updateStatus = UpdateStatus.CONNECTING
                viewModel.setState(
                    SoftwareUpdateUiState.Update.InProgress.fromHotspot(
                        state = viewModel.hotspotState,
                        type = UpdateStatus.SENDING_FILE,
                        progress = 0,
                    )
                )
            }

            is HotspotUpdateProcess.Connected -> {
                // Connected leaves updateStatus as the last event set it, for example CONNECTING.
                // It raises displayed progress to 10.
                viewModel.setState(
                    SoftwareUpdateUiState.Update.InProgress.fromHotspot(
                        state = viewModel.hotspotState,
                        type = UpdateStatus.SENDING_FILE,
                        progress = 10,
                    )
                )
            }

            is HotspotUpdateProcess.Transferring -> {
                // Transfer progress is derived by getHotspotProgress from this event.
                viewModel.updateStatus = UpdateStatus.SENDING_FILE
                viewModel.setState(
                    SoftwareUpdateUiState.Update.InProgress.fromHotspot(
                        state = viewModel.hotspotState,
                        type = UpdateStatus.SENDING_FILE,
                        progress = viewModel.getHotspotProgress(process),
                    )
                )
            }

            is HotspotUpdateProcess.Installing -> {
                // Installing shows progress from getRandomProgress, not from the event.
                viewModel.updateStatus = UpdateStatus.INSTALLING
                viewModel.setState(
                    SoftwareUpdateUiState.Update.InProgress.fromHotspot(
                        state = viewModel.hotspotState,
                        type = UpdateStatus.INSTALLING,
                        progress = viewModel.getRandomProgress(),
                    )
                )
            }

            HotspotUpdateProcess.Installed -> viewModel.onInstalled()
        }
    }
}
