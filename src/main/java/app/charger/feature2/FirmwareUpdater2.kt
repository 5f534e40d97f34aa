/*
 * Declares firmware update checks and installation, reporting through callbacks rather than
 * suspending; every member except isUpdateInProgress is marked deprecated with an empty message.
 */
package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as PrivorioResult

interface FirmwareUpdater2 {
    @Deprecated("")
    fun checkForUpdates(onResult: (PrivorioResult<ApiError, Boolean>) -> Unit)

    @Deprecated("")
    fun checkUpdateStatus(onResult: (PrivorioResult<ApiError, Boolean>) -> Unit)

    fun isUpdateInProgress(): Boolean

    /**
     * Kernel and firmware each get start, Int progress and finished callbacks, while one onFailure
     * taking ApiError serves both.
     */
    @Deprecated("")
    fun startUpdateInstall(
        onKernelStart: () -> Unit,
        onKernelProgressUpdate: (Int) -> Unit,
        onKernelUpdated: () -> Unit,
        onFirmwareStart: () -> Unit,
        onFirmwareProgressUpdate: (Int) -> Unit,
        onFirmwareUpdated: () -> Unit,
        onFailure: (ApiError) -> Unit,
    )

    @Deprecated("")
    fun startUpdateInstallAsync(
        onKernelStart: () -> Unit,
        onKernelProgressUpdate: (Int) -> Unit,
        onKernelUpdated: () -> Unit,
        onFirmwareStart: () -> Unit,
        onFirmwareProgressUpdate: (Int) -> Unit,
        onFirmwareUpdated: () -> Unit,
        onFailure: (ApiError) -> Unit,
    )
}
