/*
 * Starts the charger's two-phase update install, kernel then firmware, forwarding each stage's
 * callbacks unchanged to the current charger and translating its API error code into a RalroFen
 * before reporting failure.
 */
package app.firmwareupdate

import app.charger13.ChargerProvider
import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes

class FirmwareUpdater(
    private val provider: ChargerProvider
) {
    fun update(
        onKernelStart: () -> Unit,
        onKernelProgressUpdate: (Int) -> Unit,
        onKernelUpdatedSuccess: () -> Unit,
        onFirmwareStart: () -> Unit,
        onFirmwareProgressUpdate: (Int) -> Unit,
        onFirmwareUpdatedSuccess: () -> Unit,
        onFailure: (RalroFen) -> Unit
    ) {
        // With no current charger the safe call skips the install entirely, so no callback, not
        // even onFailure, is ever invoked.
        provider.currentCharger?.startUpdateInstallAsync(
            onKernelStart,
            onKernelProgressUpdate,
            onKernelUpdatedSuccess,
            onFirmwareStart,
            onFirmwareProgressUpdate,
            onFirmwareUpdatedSuccess
        ) { apiError ->
            onFailure.invoke(ErrorCodes.forCode(apiError.code))
        }
    }
}
