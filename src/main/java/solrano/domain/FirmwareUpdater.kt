/*
 * Starts a charger's kernel and firmware update install and relays its events through
 * caller-supplied callbacks. It asks the provider for the charger once, then either hands the
 * callbacks to that charger's startUpdateInstall or, when the lookup fails, reports the lookup
 * error to onFailure.
 */
package solrano.domain

import app.charger13.ChargerProvider
import app.result.OperationResult as AppResult

class FirmwareUpdater(private val provider: ChargerProvider) {

    fun startFirmwareUpdate(
        onKernelStart: () -> Unit,
        onKernelProgressUpdate: (Int) -> Unit,
        onKernelUpdatedSuccess: () -> Unit,
        onFirmwareStart: () -> Unit,
        onFirmwareProgressUpdate: (Int) -> Unit,
        onFirmwareUpdatedSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // Fetched once per call; both checks below test this same result, so at most one branch
        // runs.
        val result = provider.getChargerResult()
        if (result is AppResult.Success) {
            // Callbacks are forwarded unchanged, so their order and progress values come from
            // startUpdateInstall.
            result.value.startUpdateInstall(
                onKernelStart = { onKernelStart() },
                onKernelProgressUpdate = { progress -> onKernelProgressUpdate(progress) },
                onKernelUpdated = { onKernelUpdatedSuccess() },
                onFirmwareStart = { onFirmwareStart() },
                onFirmwareProgressUpdate = { progress -> onFirmwareProgressUpdate(progress) },
                onFirmwareUpdated = { onFirmwareUpdatedSuccess() },
                onFailure = { error -> onFailure(error) }
            )
        }
        if (result is AppResult.Failure) {
            // A lookup failure goes to the same onFailure that install errors use, so callers
            // can't tell the two apart by callback.
            onFailure(result.error)
        }
    }
}
