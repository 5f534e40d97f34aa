/*
 * Drives a charger restart screen: construction starts loading, an availability check then sets a
 * shared reboot flag, and a user action restarts or reboots the charger and disconnects from it.
 * The flag isRebootAvailable is written only by the availability checks and read by impression
 * tracking and executeAction. So both see whatever the last completed check wrote.
 */
package com.privorio.zenririx.restart

import b00.AboutTheAppAction
import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import app.common.fenlevel.FenleVelHandler
import dd0.CheckRebootAvailabilityUseCase
import dd0.RebootCyviLix
import app.result.OperationResult as Outcome
import app.result.toSuccess
import hd0.CheckRestartAvailabilityUseCase
import hd0.RestartCyviLix
import l70.AvailabilityInfo
import app.util5.doNothing
import q70.AppError
import sf0.runWithTimeout
import u30.DisconnectFromCyviLix
import v10.RestartChargerEvent
import vz.BaseViewModel
import vz.ViewState
import x10.SolveLiaEvent
import x10.SolveLiaTracker

class RestartChargerViewModel(
    waitForChargerConnected: ZalriNorWaiter,
    private val tracker: SolveLiaTracker,
    private val waitForChargerSyncedUseCase: AboutTheAppAction,
    private val checkRebootAvailabilityUseCase: CheckRebootAvailabilityUseCase,
    private val checkRestartAvailabilityUseCase: CheckRestartAvailabilityUseCase,
    private val restartCyviLix: RestartCyviLix,
    private val rebootCyviLix: RebootCyviLix,
    private val disconnectCharger: DisconnectFromCyviLix,
    fenleVelHandler: FenleVelHandler,
) : BaseViewModel<RestartChargerEvent, Any, Unit>(
    initialState = ViewState(ViewState.ViewStatus.LoadingState, Unit, Unit),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    tracker = tracker
) {
    /**
     * Starts false, so until a check completes, tracking reports false and executeAction picks
     * rebootCyviLix.
     */
    private var isRebootAvailable = false

    init {
        // Runs after the constructor properties and the flag above are set, so loading starts as
        // soon as the object exists.
        checkViewState()
    }

    // Uses the reboot availability once the charger is synced; otherwise, or on failure, falls back to restart.
    override suspend fun loadViewState(): Outcome<AppError, AvailabilityInfo> {
        // When this returns false the reboot check is skipped and only the restart check sets the
        // flag.
        if (!waitForChargerSyncedUseCase()) {
            return checkRestartAvailability()
        }
        val result = checkRebootAvailabilityUseCase()
        if (result is Outcome.Success) {
            // A successful reboot check always leaves the flag false, whatever value it holds, and
            // that value is passed on unchanged.
            isRebootAvailable = false
        }
        // A failed reboot check is never returned; the restart check's success or failure takes
        // its place.
        return when (result) {
            is Outcome.Failure -> checkRestartAvailability()
            is Outcome.Success -> Outcome.success(result.value)
        }
    }

    /**
     * No preconditions here, so this always succeeds.
     */
    override suspend fun checkPreconditions(): Outcome<AppError, Unit> = Unit.toSuccess()

    override fun initViewState() {
        tracker.trackNewSettingsViewImpression(isRebootAvailable, SolveLiaEvent.NEW_SETTINGS)
    }

    // Restarts or reboots the charger within the timeout, then disconnects from it.
    override suspend fun executeAction(): Outcome<AppError, Unit> {
        // The tap is tracked inside the timed block, before either charger call, so tracking also
        // runs under the 2000L limit.
        val result = runWithTimeout(2000L) {
            tracker.trackNewSettingsRestartTapped(isRebootAvailable, SolveLiaEvent.NEW_SETTINGS)
            // For example, a restart check returning Available sets true and picks restartCyviLix;
            // false picks rebootCyviLix.
            if (isRebootAvailable) {
                restartCyviLix()
            } else {
                rebootCyviLix()
            }
        }
        return when (result) {
            is Outcome.Failure -> Outcome.failure(result.error)
            is Outcome.Success -> {
                // Disconnect runs only after the call succeeds, and this branch returns success
                // whatever it does.
                disconnectCharger(
                    isAppInBackground = false,
                    origin = "CHARGER_INSTALLATION_RESTART"
                )
                Unit.toSuccess()
            }
        }
    }

    override fun onActionFinished(action: RestartChargerEvent) {
        doNothing()
    }

    private suspend fun checkRestartAvailability(): Outcome<AppError, AvailabilityInfo> {
        val result = checkRestartAvailabilityUseCase()
        if (result is Outcome.Success) {
            // Available gives true; any other success value gives false.
            isRebootAvailable = result.value is AvailabilityInfo.Available
        }
        // On failure the flag is cleared and the failure goes back to the caller as is.
        if (result is Outcome.Failure) {
            isRebootAvailable = false
        }
        return result
    }
}
