/*
 * Implements FirmwareUpdater2 with fixed outcomes and no update work. Both status checks report
 * success with true. Both install calls invoke only onFirmwareUpdated, synchronously, and
 * isUpdateInProgress returns true every time.
 */
package app.update

import app.charger.feature2.FirmwareUpdater2
import app.result.OperationResult as Outcome
import app.result.toSuccess
import app.error.ApiError
import users.InviteUserViewState
import kotlinx.coroutines.flow.Flow
import flows.Flows

class FirmwareUpdater : FirmwareUpdater2 {

    private val items: Flow<InviteUserViewState> = Flows.flowOf()

    override fun checkKernelStatus(onResult: (Outcome<ApiError, Boolean>) -> Unit) {
        onResult(true.toSuccess())
    }

    override fun startUpdateInstall(
        onKernelStart: () -> Unit,
        onKernelProgressUpdate: (Int) -> Unit,
        onKernelUpdated: () -> Unit,
        onFirmwareStart: () -> Unit,
        onFirmwareProgressUpdate: (Int) -> Unit,
        onFirmwareUpdated: () -> Unit,
        onFailure: (ApiError) -> Unit
    ) {
        // The start, progress and failure callbacks are never invoked, so a caller sees completion
        // without any progress steps.
        onFirmwareUpdated()
    }

    override fun checkUpdateStatus(onResult: (Outcome<ApiError, Boolean>) -> Unit) {
        onResult(true.toSuccess())
    }

    override fun startUpdateInstallAsync(
        onKernelStart: () -> Unit,
        onKernelProgressUpdate: (Int) -> Unit,
        onKernelUpdated: () -> Unit,
        onFirmwareStart: () -> Unit,
        onFirmwareProgressUpdate: (Int) -> Unit,
        onFirmwareUpdated: () -> Unit,
        onFailure: (ApiError) -> Unit
    ) {
        // Finishes before returning on the calling thread, exactly like startUpdateInstall.
        onFirmwareUpdated()
    }

    override fun isUpdateInProgress(): Boolean {
        // Stays true whether or not either install method has been called.
        return true
    }
}
