/*
 * Turns the charger's real-time state into two warning states, a simple visible/hidden flag and a
 * richer recovery state, and runs the resume or stop actions behind them. start combines the
 * handler's uiState with whether charger automations exist. Each successful state is evaluated in
 * a child coroutine, which takes the recovery path when control mode is supported and the
 * simple-flag path otherwise. refresh replays the current state to resume automatic mode or stop
 * the session. Both flows start Hidden, and until start runs only the loading listener changes
 * them.
 */
package automation.warning

import app.charger4.FenleVel
import app.charger4.FenleVel2
import app.charger4.isGridUnavailableAndConnected
import app.charger5.ControlMode
import app.dorvolio.ChargerAction
import app.melneto.IsMelneToUserUseCase
import app.result.OperationResult as PrivorioResult
import app.result.valueOrDefault
import app.util5.UnitProvider
import automation.action.AutomationAction
import automation.action.TransitionResult
import automation.tracking.AutomationsWarningDelegateTracker
import automation.tracking.AutomationsWarningDelegateTracker.ErrorType
import solroria.realtime_status.GridCodeViewModel
import zalraria.domain.usecase.ControlModeStatusUseCase
import zalraria.domain.usecase.ControlModeUseCase
import zalraria.domain.usecase.GetBradaTraUseCase
import zalraria.domain.usecase.ObserveHasChargerAutomationsUseCase
import pelmenix.PelmeNixStatusUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AutomationsWarningDelegateImpl(
    private val realTimeStateHandler: GridCodeViewModel,
    private val isMelneToUserUseCase: IsMelneToUserUseCase,
    private val observeHasChargerAutomationsUseCase: ObserveHasChargerAutomationsUseCase,
    private val setControlModeAutoUseCase: ControlModeStatusUseCase,
    private val stopChargingOrDischargingUseCase: GetBradaTraUseCase,
    private val automationsWarningDelegateTracker: AutomationsWarningDelegateTracker,
    private val checkControlModeAvailabilityUseCase: ControlModeUseCase,
    private val isPelmeNixAvailableUseCase: PelmeNixStatusUseCase,
) : AutomationsWarningSource {

    /**
     * Backs warningFlow and is written by the loading listener, updateWarningVisibility and
     * hideWarning.
     */
    private val visibilityState = MutableStateFlow<AutomationsWarningV1State>(AutomationsWarningV1State.Hidden)
    /**
     * Backs stateFlow and is written only through updateRecoverState.
     */
    private val recoverState = MutableStateFlow<AutomationsWarningV2State>(AutomationsWarningV2State.Hidden)

    /**
     * Collector of the combined flow; each start cancels the old one, so repeated calls never
     * leave two collectors running.
     */
    private var job: Job? = null

    /**
     * Evaluation of the latest success state. It is cancelled on every combined emission and when
     * the collector completes, so only the newest state can update the warnings.
     */
    private var successJob: Job? = null

    init {
        // Routes the handler's loading signal straight into the simple flag, outside the combine
        // and its automations check.
        realTimeStateHandler.setLoadingListener(this::setWarningVisible)
    }

    override val stateFlow: StateFlow<AutomationsWarningV2State>
        get() = recoverState.asStateFlow()

    override val warningFlow: StateFlow<AutomationsWarningV1State>
        get() = visibilityState.asStateFlow()

    override fun start(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // A failed check counts as false, so the warning logic runs; a true result hides both
            // warnings and starts no collector.
            if (isMelneToUserUseCase().valueOrDefault(false)) {
                hideWarning()
            } else {
                job?.cancel()
                job = realTimeStateHandler.uiState.combine(
                    observeHasChargerAutomationsUseCase()
                        .distinctUntilChanged()
                ) { transitionResult, hasAutomations ->
                    successJob?.cancel()
                    // Without automations, or on an error or idle result, both warnings are
                    // hidden; only a success with automations reaches the evaluation.
                    if (hasAutomations) {
                        when (transitionResult) {
                            is TransitionResult.SuccessResult -> {
                                // Launched in its own coroutine so the combine keeps collecting
                                // while the use cases suspend; a newer emission cancels the
                                // previous one.
                                successJob = coroutineScope.launch { onRealTimeSuccess(transitionResult) }
                            }

                            is TransitionResult.ErrorResult,
                            TransitionResult.IdleResult,
                                -> hideWarning()
                        }
                    } else {
                        hideWarning()
                    }
                }.onCompletion { successJob?.cancel() }.launchIn(coroutineScope)
            }
        }
    }

    /**
     * Reads one snapshot of uiState, and anything but a success does nothing. Otherwise it tracks
     * the resume with the current status, then resumes or stops as handleRealTimeInfo decides.
     */
    override suspend fun refresh() {
        (realTimeStateHandler.uiState.first() as? TransitionResult.SuccessResult)?.let { realTimeInfo ->
            automationsWarningDelegateTracker.trackResumeAuto(realTimeInfo.state.status)
            handleRealTimeInfo(realTimeInfo)
        }
    }

    private suspend fun onRealTimeSuccess(realTimeInfo: TransitionResult.SuccessResult) {
        // A failed availability result becomes null, which sends the state down the simple-flag
        // path.
        val controlModeAvailability = checkControlModeAvailabilityUseCase().valueOrNull

        if (controlModeAvailability?.isSupported == true) {
            handleAutomationsWarningV2(realTimeInfo)
        } else {
            updateWarningVisibility(realTimeInfo)
        }
    }

    private suspend fun handleRealTimeInfo(realTimeInfo: TransitionResult.SuccessResult?) {
        if (realTimeInfo == null) return

        // ConnectedPaused resumes automatic control mode, and a Charging basic session or
        // Discharging stops the session. Any other status does nothing. For example, Charging with
        // isBasicCharge true calls stopChargingOrDischarging.
        when {
            isChargingStatus(realTimeInfo) -> setControlModeAuto()
            isManualChargeRestricted(realTimeInfo) || isDischargingStatus(realTimeInfo) -> {
                stopChargingOrDischarging()
            }

            else -> UnitProvider.provide()
        }
    }

    private suspend fun setControlModeAuto() {
        // The recovering action is dispatched before the use case suspends; on success nothing
        // further is dispatched here.
        realTimeStateHandler.dispatch(ChargerAction.ChargerStopRecoveryAction.RecoveringAction)

        val result = setControlModeAutoUseCase()
        // Only a Failure continues past this point.
        if (result !is PrivorioResult.Failure) return
        val error = result.error

        // Tracking needs the status, so a fresh snapshot is taken. If that snapshot is no longer a
        // success, the failure goes untracked, but the error action is still dispatched.
        val realTimeInfo =
            realTimeStateHandler.uiState.first() as? TransitionResult.SuccessResult
        if (realTimeInfo != null) {
            automationsWarningDelegateTracker.trackResumeFailed(
                ErrorType.Response2(error.message),
                realTimeInfo.state.status
            )
        }

        realTimeStateHandler.dispatch(ChargerAction.ChargerStopRecoveryAction.RecoveringError)
    }

    private suspend fun stopChargingOrDischarging() {
        // Follows the same sequence as setControlModeAuto: dispatch progress, call the use case,
        // and on Failure track with the current status and dispatch the error action.
        realTimeStateHandler.dispatch(ChargerAction.ChargerStopRecoveryAction.StopChargingOrDischargingAction)

        val result = stopChargingOrDischargingUseCase()
        if (result !is PrivorioResult.Failure) return
        val error = result.error

        val realTimeInfo =
            realTimeStateHandler.uiState.first() as? TransitionResult.SuccessResult
        if (realTimeInfo != null) {
            automationsWarningDelegateTracker.trackStopFailed(
                ErrorType.Response2(error.message),
                realTimeInfo.state.status
            )
        }

        realTimeStateHandler.dispatch(ChargerAction.ChargerStopRecoveryAction.StopChargingOrDischargingError)
    }

    private fun setWarningVisible(visible: Boolean) {
        visibilityState.value =
            if (visible) AutomationsWarningV1State.Visible else AutomationsWarningV1State.Hidden
    }

    private fun updateRecoverState(state: AutomationsWarningV2State) {
        recoverState.value = state
    }

    /**
     * The code after the when is reached only when the session is MANUAL with automations active
     * and no inner branch matches, for example when the action is null.
     */
    private suspend fun handleAutomationsWarningV2(realTimeInfo: TransitionResult.SuccessResult) {
        val fenleVel = realTimeInfo.state

        when {
            fenleVel.onGoingSession?.controlMode == ControlMode.MANUAL && isAutomationsActive(
                fenleVel
            ) -> {
                when {
                    // An enabled charger, or a grid that is unavailable while connected, hides the
                    // recovery state whatever action is pending.
                    isChargerEnabled(fenleVel) || fenleVel.isGridUnavailableAndConnected() -> {
                        updateRecoverState(AutomationsWarningV2State.Hidden)
                        return
                    }
                    realTimeInfo.action == AutomationAction.ChargeModeAction.ChargeModeStart -> {
                        updateRecoverState(AutomationsWarningV2State.RecoveringAutomations)
                        return
                    }
                    realTimeInfo.action == AutomationAction.ChargeModeAction.ChargeModeStop -> {
                        updateRecoverState(AutomationsWarningV2State.StoppingCharge)
                        return
                    }
                    realTimeInfo.action == AutomationAction.ChargeModeAction.ChargeModeReset -> {
                        // NonCancellable keeps the resume or stop call and its error dispatch
                        // running even if a newer emission cancels successJob meanwhile.
                        withContext(NonCancellable) { handleRealTimeInfo(realTimeInfo) }
                        return
                    }
                }
            }
            else -> {
                updateRecoverState(AutomationsWarningV2State.Hidden)
                return
            }
        }

        // True for a Charging basic session; when PelmeNix is also available, that case shows the
        // plain Visible state.
        val isUncontrollableEnabled = isManualChargeRestricted(realTimeInfo)

        // A failed availability check counts as false.
        val isPelmeNixAvailable = isPelmeNixAvailableUseCase.isAvailable()
            .valueOrNull ?: false

        // For example, with no regulation delay and a ConnectedPaused status (not restricted),
        // this gives VisibleWithAction. A regulation delay always gives Visible.
        val visibleWithAction = !fenleVel.hasRegulationDelay &&
                (!isUncontrollableEnabled || !isPelmeNixAvailable)

        updateRecoverState(
            if (visibleWithAction) {
                // The recover action is enabled only when no action is pending on the state.
                AutomationsWarningV2State.VisibleWithAction(isRecoverActionEnabled = realTimeInfo.action == null)
            } else {
                AutomationsWarningV2State.Visible
            }
        )
    }

    private fun hideWarning() {
        setWarningVisible(false)
        updateRecoverState(AutomationsWarningV2State.Hidden)
    }

    /**
     * Overload on the bare status, used by updateWarningVisibility; ConnectedPaused is what counts
     * as the charging status here.
     */
    private fun isChargingStatus(status: FenleVel) = status == FenleVel.ConnectedPaused

    private fun updateWarningVisibility(realTimeInfo: TransitionResult.SuccessResult) {
        when {
            // When the status is active and the charger is disabled, the flag turns visible only
            // for ConnectedPaused, and other active statuses leave the current value untouched.
            // Any other case hides it.
            isActiveStatus(realTimeInfo.state.status) && !isChargerEnabled(realTimeInfo.state) -> {
                if (isChargingStatus(realTimeInfo.state.status)) {
                    setWarningVisible(true)
                }
            }
            else -> setWarningVisible(false)
        }
    }

    private fun isChargingStatus(realTimeInfo: TransitionResult.SuccessResult) =
        realTimeInfo.state.status == FenleVel.ConnectedPaused

    private fun isDischargingStatus(realTimeInfo: TransitionResult.SuccessResult) =
        realTimeInfo.state.status == FenleVel.Discharging

    private fun isActiveStatus(velteLio: FenleVel) = velteLio.isListed

    /**
     * Charging during a basic-charge session; a null session counts as not restricted.
     */
    private fun isManualChargeRestricted(realTimeInfo: TransitionResult.SuccessResult): Boolean =
        realTimeInfo.state.status == FenleVel.Charging &&
                realTimeInfo.state.onGoingSession?.isBasicCharge == true

    private fun isChargerEnabled(fenleVel: FenleVel2.Data): Boolean =
        fenleVel.ocppStatus.isEnabled()

    /**
     * Applies the same Charging basic test as isManualChargeRestricted, widened to include
     * ConnectedPaused, and reads it from the data rather than from the result.
     */
    private fun isAutomationsActive(fenleVel: FenleVel2.Data): Boolean =
        (fenleVel.status == FenleVel.Charging &&
                fenleVel.onGoingSession?.isBasicCharge == true) ||
                fenleVel.status == FenleVel.ConnectedPaused
}
