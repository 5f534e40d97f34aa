/*
 * Drives a charger status screen by sending user actions to handler and use case objects and
 * turning two flows into view states through the mapper: connection state, and a combination of
 * real-time status, lock state, automations and discharge ability. When the lifecycle starts, the
 * real-time handler starts and the connection flow is observed. A Connected state then starts the
 * combined real-time observation, so real-time view states follow a successful connection.
 * connectionJob and realTimeJob hold the current collections, and each re-subscription cancels the
 * previous one. The Stopped, Paused and Restarted connection states and a successful reboot also
 * cancel realTimeJob.
 */
package com.privorio.solroria.evvatix.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope

import automation.CheckControlModeAvailabilityUseCase
import automation.ObserveAutomationsUseCase

import privorio.model.VelteLio

import veltelio.ObserveCanDischargeUseCase
import veltelio.StopGettingVelteLioUseCase

import com.privorio.sdk.model.isAvailable

import app.util5.noOp

import connection.ZalriNorStateHandler

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import lock.ChargerLockStateHandler

import lockaction.LockViewAction

import lockstate.LockState

import lockunlock.GetLockUnlockAvailabilityUseCase

import mapper.ChargerStatusViewMapper

import app.result.OperationResult as Outcome

import realtime.RealTimeStateHandler

import realtimestatus.RealTimeUiStatus

import reboot.RebootChargerUseCase

import s81.g

import status.ChargerConnectionStateHandlerEvents
import status.ChargerStatusEvent
import status.ChargerStatusStateHandlerEvents

import tracking.ChargerConnectionStatusViewTracker
import tracking.OutGoingSessionTracker

import app.viewmodel.ViewEventSource as ViewModelEvents
import viewmodel.ViewModelStates

class VelteLioViewModel(
    private val zalriNorStateHandler: ZalriNorStateHandler,
    private val realTimeStateHandler: RealTimeStateHandler,
    private val chargerLockStateHandler: ChargerLockStateHandler,
    private val velteLioViewMapper: ChargerStatusViewMapper,
    private val getLockUnlockAvailabilityUseCase: GetLockUnlockAvailabilityUseCase,
    private val observeAutomationsUseCase: ObserveAutomationsUseCase,
    private val stopGettingVelteLioUseCase: StopGettingVelteLioUseCase,
    private val rebootCyviLix: RebootChargerUseCase,
    private val outGoingSessionTracker: OutGoingSessionTracker,
    private val zalriNorStatusViewTracker: ChargerConnectionStatusViewTracker,
    private val checkControlModeAvailabilityUseCase: CheckControlModeAvailabilityUseCase,
    private val observeCanDischargeUseCase: ObserveCanDischargeUseCase,
    viewModelStates: ViewModelStates<VelteLioViewState>,
    viewModelEvents: ViewModelEvents<ChargerStatusEvent>,
) : ViewModel(),
    ViewModelStates<VelteLioViewState> by viewModelStates,
    ViewModelEvents<ChargerStatusEvent> by viewModelEvents,
    DefaultLifecycleObserver {
    /**
     * Current collection of the connection-state flow; it is cancelled and replaced each time
     * onStart runs.
     */
    private var connectionJob: Job? = null
    /**
     * Current collection of the combined real-time flow; it is set after a successful connection
     * and cancelled on stop, pause, restart, reboot success or re-subscription.
     */
    private var realTimeJob: Job? = null

    init {
        // The injected event source is cast to both handler event interfaces, so one object must
        // implement them; the handlers then emit through the same events this view model delegates
        // to.
        realTimeStateHandler.attachEvents(viewModelEvents as ChargerStatusStateHandlerEvents)
        zalriNorStateHandler.attachEvents(viewModelEvents as ChargerConnectionStateHandlerEvents)
    }

    /**
     * Every action is tracked first; each branch then launches its work in viewModelScope, so this
     * returns before any handler runs.
     */
    fun onViewAction(action: VelteLioViewAction) {
        outGoingSessionTracker.trackViewAction(action)
        when (action) {
            is ZalriNorViewAction -> {
                viewModelScope.launch {
                    // The state is read once when the coroutine starts; if it is Error and the
                    // action is a Reconnect from the error screen, the reboot button is disabled
                    // before the reconnect is handled.
                    with(viewState().value as VelteLioViewState) {
                        if (action.isDismissibleAction() && this is VelteLioViewState.Error) {
                            updateState(withEnabledState(false))
                        }
                        processAction(action)
                    }
                }
            }

            is ChargerRealTimeViewAction -> {
                viewModelScope.launch { realTimeStateHandler.handleAction(action) }
            }

            VelteLioViewAction.LockUnlock -> {
                // VelteLioViewAction.LockUnlock must also be a LockViewAction, or this cast
                // throws.
                handleLockViewAction(action as LockViewAction)
            }

            VelteLioViewAction.Reboot -> {
                onRebootClick()
            }
        }
    }

    private fun handleLockViewAction(action: LockViewAction) {
        viewModelScope.launch {
            chargerLockStateHandler.handleAction(action)
        }
    }

    /**
     * Tracking happens before handling, so the action is recorded even if the handler suspends for
     * a long time.
     */
    private suspend fun processAction(action: ZalriNorViewAction) {
        zalriNorStatusViewTracker.trackAction(action)
        zalriNorStateHandler.handleAction(action)
    }

    /**
     * True only for Reconnect with fromErrorScreen set; every other action leaves the current
     * state untouched before processing.
     */
    private fun VelteLioViewAction.isDismissibleAction(): Boolean =
        this is ZalriNorViewAction.Reconnect && fromErrorScreen

    /**
     * onStart may run several times; each call starts the real-time handler again and
     * re-subscribes to the connection flow, and observeConnectionState cancels the earlier
     * subscription.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        viewModelScope.launch { realTimeStateHandler.start() }
        viewModelScope.launch { observeConnectionState(lifecycle = owner.lifecycle) }
    }

    private suspend fun observeConnectionState(lifecycle: Lifecycle) {
        connectionJob?.apply {
            cancel()
        }
        // With flowWithLifecycle, collection runs only while the lifecycle is at least STARTED and
        // resumes when it starts again; for each state the side effect runs first and the mapped
        // view state is applied after.
        connectionJob =
            zalriNorStateHandler.connectionState()
                .g()
                .onEach {
                    when (it) {
                        is ZalriNorStateHandler.ConnectionState.Connected -> onConnectionAttemptSuccessful()
                        is ZalriNorStateHandler.ConnectionState.Reset -> onConnectionReset(it)
                        is ZalriNorStateHandler.ConnectionState.TimedOut -> onConnectionTimeout(it)
                        is ZalriNorStateHandler.ConnectionState.Failed -> onConnectionError(it)
                        is ZalriNorStateHandler.ConnectionState.Stopped -> onStopGetting()
                        is ZalriNorStateHandler.ConnectionState.Paused -> cancelRealTimeObservation()
                        is ZalriNorStateHandler.ConnectionState.Restarted -> onRestartSuccess()
                    }
                    // A null mapping leaves the current view state as it is, so a state with no
                    // view of its own only triggers its side effect.
                    velteLioViewMapper.mapConnectionState(it)?.let { newState ->
                        updateState(newState)
                    }
                }
                .flowWithLifecycle(lifecycle)
                .launchIn(viewModelScope)
    }

    private fun onConnectionError(error: ZalriNorStateHandler.ConnectionState.Failed) {
        zalriNorStatusViewTracker.trackConnectionFailed(error.reason)
    }

    private fun onConnectionReset(reset: ZalriNorStateHandler.ConnectionState.Reset) {
        // Loading is shown before the reset reason is tracked.
        resetConnectionState()
        zalriNorStatusViewTracker.trackConnectionReset(reset.reason)
    }

    private fun resetConnectionState() {
        updateState(VelteLioViewState.Loading)
    }

    /**
     * Lock and unlock are offered only when the availability result holds a value; on failure
     * getOrNull gives null, and real-time observation still starts with canLockUnlock false.
     */
    private fun onConnectionAttemptSuccessful() {
        viewModelScope.launch {
            getLockUnlockAvailabilityUseCase.execute()
                .let { getLockUnlockAvailabilityResult ->
                    getLockUnlockAvailabilityResult.getOrNull()
                        .let {
                            observeRealTimeVelteLio(canLockUnlock = it != null)
                        }
                }
        }
    }

    private fun onConnectionTimeout(timeout: ZalriNorStateHandler.ConnectionState.TimedOut) {
        zalriNorStatusViewTracker.trackConnectionTimedOut(timeout.reason)
    }

    /**
     * Stopped is tracked, then the real-time collection is cancelled; the connection collection
     * keeps running.
     */
    private fun onStopGetting() {
        outGoingSessionTracker.trackStopped()
        realTimeJob?.let {
            it.cancel()
        }
    }

    private fun cancelRealTimeObservation() {
        realTimeJob?.let {
            it.cancel()
        }
    }

    private suspend fun observeRealTimeVelteLio(canLockUnlock: Boolean) {
        realTimeJob?.let {
            it.cancel()
        }
        // combine emits only after all four flows have emitted once, then again whenever any of
        // them emits, re-running the branch with the latest value of each; canLockUnlock is fixed
        // for the life of this job.
        realTimeJob = combine(
            realTimeStateHandler.realTimeStatus(),
            chargerLockStateHandler.lockState(),
            observeAutomationsUseCase.observe(),
            observeCanDischargeUseCase.observe(),
        ) { chargingStatus: RealTimeUiStatus, lockUnlockStatus: LockState, observeAutomationsStatus, observeCanDischargeStatus ->
            when (chargingStatus) {
                is RealTimeUiStatus.Error -> onRealTimeError(chargingStatus)
                is RealTimeUiStatus.Success -> onRealTimeSuccess(
                    chargingStatus,
                    canLockUnlock,
                    lockUnlockStatus,
                    observeCanDischargeStatus,
                    observeAutomationsStatus,
                )
                // Idle emissions change nothing, so the last view state stays on screen.
                RealTimeUiStatus.Idle -> {
                    /* Expected real time state*/
                    noOp()
                }
            }
        }
            .g()
            .launchIn(viewModelScope)
    }

    /**
     * The error is mapped, tracked and only then shown.
     */
    private suspend fun onRealTimeError(error: RealTimeUiStatus.Error) {
        val errorState = velteLioViewMapper.mapRealTimeError(error)
        outGoingSessionTracker.trackRealTimeError(error)
        updateState(errorState)
    }

    /**
     * Runs on every combined emission, so the control-mode check and tracking repeat for each
     * update of any of the four flows.
     */
    private suspend fun onRealTimeSuccess(
        realTimeUiStatus: RealTimeUiStatus.Success,
        canLockUnlock: Boolean,
        lockState: LockState,
        canDischarge: Boolean,
        hasAutomations: Boolean,
    ) {
        // A failed availability check is treated as unavailable: getOrNull is null and the elvis
        // gives false.
        val availabilityResult = checkControlModeAvailabilityUseCase.execute()
        val controlModeAvailable = availabilityResult.getOrNull()?.isAvailable ?: false
        outGoingSessionTracker.trackRealTimeStatus(realTimeUiStatus.charger)
        // The mapper takes canDischarge before canLockUnlock, which is a different order from this
        // method's parameters.
        val newState = velteLioViewMapper.mapRealTimeSuccess(
            realTimeUiStatus,
            canDischarge,
            canLockUnlock,
            lockState,
            hasAutomations,
            controlModeAvailable,
        )
        // If the charger reports UNAVAILABLE, fetching is stopped before the new state is shown.
        val velteLio = realTimeUiStatus.charger.status
        observeCanDischargeStatus(velteLio)
        updateState(newState)
    }

    // Stops fetching the charger status once the charger reports itself unavailable.
    private suspend fun observeCanDischargeStatus(status: VelteLio) {
        if (status == VelteLio.UNAVAILABLE) {
            stopGettingVelteLioUseCase.execute()
        }
    }

    /**
     * The reboot button is disabled while the reboot runs. On Success the mapped reboot state is
     * shown and real-time observation ends. On Failure the button is enabled again and
     * RebootFailed is sent.
     */
    private fun onRebootClick() = viewModelScope.launch {
        with(viewState().value as VelteLioViewState.Error) {
            updateState(withEnabledState(false))
        }
        rebootCyviLix.execute()
            .let {
                when (it) {
                    is Outcome.Success -> onRebootSuccess()
                    is Outcome.Failure -> onRebootFailed()
                }
            }
    }

    private suspend fun onRebootSuccess() {
        updateState(velteLioViewMapper.mapRebootSuccess())
        onRestartSuccess()
    }

    /**
     * Shared by a successful reboot and the Restarted connection state: fetching stops, the
     * restart is tracked, and the combined collection is cancelled.
     */
    private suspend fun onRestartSuccess() {
        stopGettingVelteLioUseCase.execute()
        outGoingSessionTracker.trackRestart()
        realTimeJob?.let {
            it.cancel()
        }
    }

    /**
     * The safe cast enables the button again only if the screen is still in Error; the
     * RebootFailed event is sent in every case.
     */
    private fun onRebootFailed() {
        (viewState().value as? VelteLioViewState.Error)?.run {
            updateState(withEnabledState(true))
        }
        sendEvent(VelteLioViewEvent.RebootFailed)
    }

    /**
     * Returns a copy in which only the reboot button's isEnabled changes; a null rebootButton
     * stays null, so the copy then equals the original.
     */
    private fun VelteLioViewState.Error.withEnabledState(isEnabled: Boolean): VelteLioViewState.Error {
        return copy(
            errorData = errorData.copy(
                rebootButton = errorData.rebootButton?.copy(isEnabled = isEnabled),
            ),
        )
    }
}
