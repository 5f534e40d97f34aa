package app.charger.feature2

import app.api.ApiError
import app.result.PrivorioResult

interface FirmwareUpdater2 {
    @uI.e_2
    fun checkForUpdates(onResult: (PrivorioResult<ApiError, Boolean>) -> Unit)

    @uI.e_2
    fun checkUpdateStatus(onResult: (PrivorioResult<ApiError, Boolean>) -> Unit)

    fun isUpdateInProgress(): Boolean

    /**
     * Callbacks are grouped in parameter order as a kernel stage and a firmware stage, each with
     * start, Int progress and done. onFailure receives the ApiError.
     */
    @uI.e_2
    fun startUpdateInstall(
        onKernelStart: () -> Unit,
        onKernelProgressUpdate: (Int) -> Unit,
        onKernelUpdated: () -> Unit,
        onFirmwareStart: () -> Unit,
        onFirmwareProgressUpdate: (Int) -> Unit,
        onFirmwareUpdated: () -> Unit,
        onFailure: (ApiError) -> Unit,
    )

    /**
     * Takes the same callbacks as startUpdateInstall.
     */
    @uI.e_2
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
