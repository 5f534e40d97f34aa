/*
 * Drives a restore screen whose hooks, overriding BaseViewModel, check restore availability, skip
 * fetching any config, and on apply run the restore use case and then disconnect the charger. User
 * actions only toggle a dialog flag inside lastContent and report tracking events, while every
 * apply result hides that dialog again. The screen starts in LoadingState with both contents set
 * to the initial state.
 */
package com.privorio.zenririx.restore.presentation

import a20.DradaVioTracker
import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import app.common.fenlevel.FenleVelHandler
import app.result.OperationResult as Outcome
import app.result.OutcomeUtils
import java.util.concurrent.TimeUnit
import ld0.CheckRestoreAvailabilityUseCase
import ld0.SoltaViaUseCase
import l70.AvailabilityInfo
import p11.NavigationHelper
import q70.AppError
import sf0.runTimed
import u30.DisconnectFromCyviLix
import vz.BaseViewModel
import vz.ViewState

class DradaVioViewModel(
    private val checkRestoreAvailability: CheckRestoreAvailabilityUseCase,
    private val soltaVia: SoltaViaUseCase,
    private val disconnectCharger: DisconnectFromCyviLix,
    waitForChargerConnected: ZalriNorWaiter,
    private val tracker: DradaVioTracker,
    fenleVelHandler: FenleVelHandler,
) : BaseViewModel<DradaVioAction, Any, DradaVioState>(
    ViewState(
        status = ViewState.ViewStatus.LoadingState,
        content = DradaVioState.initial(),
        lastContent = DradaVioState.initial()
    ),
    waitForChargerConnected,
    fenleVelHandler,
    tracker
) {
    init {
        // Runs from init, so the first load begins as soon as the view model is built.
        initialize()
    }

    override suspend fun checkFeatureAvailability(): Outcome<AppError, AvailabilityInfo> {
        return checkRestoreAvailability()
    }

    override suspend fun getFeatureConfig(): Outcome<AppError, Unit> {
        // Restore has no settings to read, so loading always succeeds with Unit and leaves the
        // state untouched.
        return OutcomeUtils.asSuccess(Unit)
    }

    override suspend fun setFeatureConfig(): Outcome<AppError, Unit> {
        // The restore call runs inside runTimed with TimeUnit.SECONDS.toMillis(2L), which passes
        // 2000 ms.
        val result = runTimed(TimeUnit.SECONDS.toMillis(2L)) {
            soltaVia()
        }
        // On failure the dialog is hidden and the original error is passed on unchanged, and the
        // charger is not disconnected.
        if (result is Outcome.Failure) {
            updateState(RestoreFinishedState)
            return Outcome.failure(result.error)
        }
        // Runs only after the restore succeeded, and tags the disconnect with the restore reason
        // string.
        disconnectCharger(false, "CHARGER_INSTALLATION_RESTORE")
        updateState(RestoreResetState)
        return OutcomeUtils.asSuccess(Unit)
    }

    override fun handleAction(action: DradaVioAction) {
        when (action) {
            is DradaVioAction.Start -> {
                // Tracking runs inside the state-update lambda, so start and dialog-shown are
                // logged together with showing the dialog; only lastContent changes, and content
                // stays as it was.
                updateState { state ->
                    tracker.trackRestoreStart()
                    tracker.trackRestoreDialogShown()
                    state.copy(lastContent = state.lastContent.withDialogVisible(true))
                }
            }
            DradaVioAction.Stop -> {
                updateState { state ->
                    tracker.trackRestoreDialogDismissed()
                    state.copy(lastContent = state.lastContent.withDialogVisible(false))
                }
            }
            DradaVioAction.NavigateBack -> {
                NavigationHelper.navigateBack()
            }
        }
    }

    /**
     * Both of these reducers hide the dialog in lastContent, so the failure path and the success
     * path end with the same dialog flag.
     */
    private object RestoreFinishedState : (ViewState<DradaVioState>) -> ViewState<DradaVioState> {
        override fun invoke(state: ViewState<DradaVioState>): ViewState<DradaVioState> {
            return state.copy(lastContent = state.lastContent.withDialogVisible(false))
        }
    }

    private object RestoreResetState : (ViewState<DradaVioState>) -> ViewState<DradaVioState> {
        override fun invoke(state: ViewState<DradaVioState>): ViewState<DradaVioState> {
            return state.copy(lastContent = state.lastContent.withDialogVisible(false))
        }
    }
}
