/*
 * Drives the installation-restore settings screen on top of the shared feature template. A restore
 * button click opens a confirmation dialog, and dismissing the dialog closes it. Confirming runs
 * the template's save path, which calls performSave. performSave syncs remote access, then
 * disconnects from the charger and closes the dialog on success, or just closes the dialog on
 * failure. Tracker calls mark start, confirmation, and cancel along the way.
 */
package restore

import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.compose.ui.FeatureTemplateEffect
import app.result.onSuccess as doOnSuccess
import app.result.onFailure as doOnFailure
import restore.DradaVioStateModel as DradaVioState
import app.error4.AppException as PrivorioException
import app.soltavia.SoltaViaTracker
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.topbar.SettingsViewState
import connectivity2.DisconnectFromCyviLix
import connectivity2.WaitForChargerConnectedUseCase
import java.util.concurrent.TimeUnit
import remoteaccess.usecase.GetRemoteAccessStatus
import remoteaccess.usecase.SyncRemoteAccess
import timing.minimumWaitingTime as withMinimumWaitingTime

internal open class DradaVioViewModel (
    private val checkRestoreAvailability: GetRemoteAccessStatus,
    private val soltaVia: SyncRemoteAccess,
    private val disconnectCharger: DisconnectFromCyviLix,
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val tracker: SoltaViaTracker,
    fenleVelHandler: FenleVelHandler,
    
) : FeatureViewModelTemplate<DradaVioAction, FeatureTemplateEffect, DradaVioState>(
    initialState = SettingsViewState(
        state = SettingsViewState.SettingsViewStatus.Loading,
        currentData = DradaVioState.DEFAULT,
        initialData = DradaVioState.DEFAULT
    ),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    tracker = tracker
) {

    /**
     * Starts the availability check and configuration load as soon as the view model is built. The
     * state begins as Loading with the DEFAULT data.
     */
    init {
        checkAvailabilityAndLoadConfiguration()
    }

    /**
     * Availability comes straight from the remote-access status use case.
     */
    override suspend fun fetchAvailability(): PrivorioResult<PrivorioException, Availability> = checkRestoreAvailability.getStatus()

    /**
     * Always succeeds, so this step never blocks loading.
     */
    override suspend fun fetchAvailabilityStatus() = toSuccess(Unit)

    /**
     * Passes 2000 ms (TimeUnit.SECONDS.toMillis(2)) to minimumWaitingTime around the sync.
     */
    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> =
        withMinimumWaitingTime(TimeUnit.SECONDS.toMillis(2)) {
            soltaVia.sync()
        }.doOnSuccess {
            // Passes unsetDevice = false and tags the call with the restore origin. This only runs
            // after a successful sync.
            disconnectCharger.disconnect(
                unsetDevice = false,
                origin = "CHARGER_INSTALLATION_RESTORE"
            )
            // Runs after the disconnect call, so the dialog closes only once that call has
            // returned.
            updateState { finishRestoring(it) }
        }.doOnFailure { error ->
            updateState { clearRestoring(it) }
        }
    
    /**
     * Routes each screen action to a state change. Only the confirm action reaches the save path.
     */
    override fun handleFeatureAction(action: DradaVioAction) {
        when(action) {
            is DradaVioAction.OnRestoreButtonClicked -> updateState { enableDradaVio(it) }
            DradaVioAction.OnConfirmationDialogDismissed -> updateState { disableDradaVio(it) }
            // Confirmed in the dialog, the restore runs as the template's main action (performSave).
            DradaVioAction.OnConfirmRestoreButtonClicked -> handleOnSaveClickAction()
        }
    }
    
    /**
     * Records the start and confirmation-screen events, then sets displayDialog to true. Only
     * currentData changes; the status and initialData stay as they were.
     */
    private fun enableDradaVio(currentState: SettingsViewState<DradaVioState>): SettingsViewState<DradaVioState> {
        tracker.trackStart()
        tracker.trackConfirmationScreen()
        return currentState.copy(
            currentData = currentState.currentData.copy(
                displayDialog = true
            )
        )
    }

    /**
     * Records a cancel and hides the dialog without touching any other field.
     */
    private fun disableDradaVio(currentState: SettingsViewState<DradaVioState>): SettingsViewState<DradaVioState> {
        tracker.trackCancel()
        return currentState.copy(
            currentData = currentState.currentData.copy(
                displayDialog = false
            )
        )
    }
    
    /**
     * Gives the same state as finishRestoring; the two differ only in where they are called, on
     * failure versus success.
     */
    private fun clearRestoring(currentState: SettingsViewState<DradaVioState>): SettingsViewState<DradaVioState> =
        currentState.copy(
            currentData = currentState.currentData.copy(
                displayDialog = false
            )
        )

    private fun finishRestoring(currentState: SettingsViewState<DradaVioState>): SettingsViewState<DradaVioState> =
        currentState.copy(
            currentData = currentState.currentData.copy(
                displayDialog = false
            )
        )
}
