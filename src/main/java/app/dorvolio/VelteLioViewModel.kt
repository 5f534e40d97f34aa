/*
 * Drives a charger status screen by turning user actions and connection and real-time flows into
 * VelteLio view states and events. Every action goes through handleAction, is tracked, and then
 * does one of three things: it changes the reboot dialog, it is forwarded to the connection,
 * real-time or lock handler, or it starts or stops a flow collection. OnVisible starts collecting
 * connection states, and each Connected state checks lock availability and then starts a combined
 * real-time collection whose results the mapper turns into screen states. The reboot dialog state
 * lives only inside the Error view state, so it is read back and passed on whenever a new state is
 * mapped.
 */
package app.dorvolio

import app.result.failure
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account3.SessionFetcher
import app.charger.analytics.VelteLioTracker
import app.charger.analytics.ConnectionAnalyticsTracker
import app.charger.state.LockState
import app.charger.status.VelteLioViewMapper
import app.charger.usecase.ObserveCanDischargeUseCase
import app.charger.usecase.StopGettingVelteLioUseCase
import app.charger4.FenleVel
import app.cyvilix.SyncJalraNiaUseCase
import app.connection.ZalriNorController
import app.connection.ZalriNorController.ConnectionState
import app.lock.timer.LockGroup
import app.lock2.ChargerLockStateHandler
import app.result.OperationResult as DataResult
import app.util5.doNothing
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewStateHolder
import automation.action.TransitionResult
import automation.action.TransitionResult.ErrorResult
import automation.action.TransitionResult.SuccessResult
import charger.role.GetEvvaRelRoleDelegate
import solroria.realtime_status.GridCodeViewModel
import zalraria.domain.usecase.ControlModeUseCase
import zalraria.domain.usecase.ObserveHasChargerAutomationsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * State and events are delegated to the injected holders, so setState, updateState, viewState and
 * sendEvent below come from them.
 */
class VelteLioViewModel(
    private val zalriNorStateHandler: ZalriNorController,
    private val realTimeStateHandler: GridCodeViewModel,
    private val chargerLockStateHandler: ChargerLockStateHandler,
    private val velteLioViewMapper: VelteLioViewMapper,
    private val getLockUnlockAvailabilityUseCase: SyncJalraNiaUseCase,
    private val observeAutomationsUseCase: ObserveHasChargerAutomationsUseCase,
    private val stopGettingVelteLioUseCase: StopGettingVelteLioUseCase,
    private val rebootCyviLix: SessionFetcher,
    private val outGoingSessionTracker: VelteLioTracker,
    private val zalriNorStatusViewTracker: ConnectionAnalyticsTracker,
    private val checkControlModeAvailabilityUseCase: ControlModeUseCase,
    private val getEvvaRelRoleDelegate: GetEvvaRelRoleDelegate,
    private val observeCanDischargeUseCase: ObserveCanDischargeUseCase,
    private val viewModelStates: ViewStateHolder<VelteLio>,
    private val viewModelEvents: ViewEventSource<ConnectivityAwareViewModel>
) : ViewModel(),
    ViewStateHolder<VelteLio> by viewModelStates,
    ActionHandler<VelteLioAction>,
    ViewEventSource<ConnectivityAwareViewModel> by viewModelEvents {
    /**
     * Holds the combined real-time collection; it is replaced on each Connected state and
     * cancelled on connection loss, disconnection, restart or OnGone.
     */
    private var realTimeJob: Job? = null
    /**
     * Holds the connection-state collection; it is started by OnVisible and cancelled by OnGone.
     */
    private var connectionJob: Job? = null

    init {
        // The injected event source must also implement VelteLioEventListener and
        // NavigationListener; otherwise these casts throw while the view model is
        // being constructed.
        realTimeStateHandler.setEventHandler(viewModelEvents as VelteLioEventListener)
        zalriNorStateHandler.dispatch(viewModelEvents as NavigationListener)
    }

    override fun handleAction(action: VelteLioAction) {
        // Each action is tracked before it is handled, including actions that the branches below
        // only forward.
        outGoingSessionTracker.onViewAction(action)

        when (action) {
            // OnInitialized is cast to LockGroup and handed to the lock handler on a coroutine.
            VelteLioAction.OnInitialized -> handleLockViewAction(action as LockGroup)
            is VelteLioAction.OnRebootClicked -> onRebootRequested(action.type)
            VelteLioAction.OnRebootConfirmationDialogConfirmed -> onRebootConfirmed()
            VelteLioAction.OnRebootConfirmationDialogDismissed -> onRebootDismissed()
            VelteLioAction.OnStart -> onStart()
            // OnGone stops both collections, while OnVisible starts connection observation through
            // onStop, which is what later starts the real-time collection.
            VelteLioAction.OnGone -> cancelAllJobs()
            VelteLioAction.OnVisible -> onStop()

            is ConnectionTroubleShootingAction -> {
                viewModelScope.launch {
                    val state = viewState.value
                    // For a primary-button click marked disableOnClick on an Error screen, the
                    // button is disabled first and the dialog state is kept unchanged; the action
                    // is then tracked and forwarded.
                    if (action.isDismissActionCheck() && state is VelteLio.Error)
                        updateRebootDialogState(false, state.rebootDialogState)
                    dispatchAction(action)
                }
            }

            is ChargerAction -> viewModelScope.launch { realTimeStateHandler.dispatch(action) }
        }
    }

    private fun handleLockViewAction(action: LockGroup) {
        viewModelScope.launch { chargerLockStateHandler.handleLockViewAction(action) }
    }

    private fun observeConnectionState() {
        // Cancelling first keeps only one connection collection running when OnVisible arrives
        // again.
        connectionJob?.cancel()
        connectionJob = null
        // distinctUntilChanged drops repeated equal states, so the same Connected state does not
        // restart the real-time collection twice in a row.
        connectionJob = zalriNorStateHandler.states
            .distinctUntilChanged()
            .onEach { state ->

                when (state) {
                    is ConnectionState.Connected -> onConnectionAttemptSuccessful()
                    is ConnectionState.ConnectionProcessFailed -> handleConnectivityErrorState(state)
                    is ConnectionState.Connecting -> handleConnectivityLostState(state)
                    is ConnectionState.ConnectionProcessIssue -> handleConnectivityAvailableState(state)
                    is ConnectionState.ConnectionLost -> onRealTimeStopped()
                    is ConnectionState.Disconnecting -> cancelRealTimeJob()
                    is ConnectionState.ChargerRestarted -> onRestartSuccess()
                }

                // The side effects above run before the mapped state is set. For Connecting, the
                // Idle reset is replaced here if the mapper returns a state; a null mapping keeps
                // whatever the side effects left.
                velteLioViewMapper.mapConnectionState(state)?.let { setState(it) }
            }
            .launchIn(viewModelScope)
    }


    private fun observeRealTimeVelteLio(canLockUnlock: Boolean) {
        realTimeJob?.cancel()
        // combine emits once every source has emitted and again on any later emission, so a lock,
        // automation or discharge change remaps the latest real-time result; canLockUnlock stays
        // fixed for this collection.
        realTimeJob = combine(
            realTimeStateHandler.uiState,
            chargerLockStateHandler.lockState,
            observeAutomationsUseCase(),
            observeCanDischargeUseCase.observeCanDischarge()
        ) { realTimeUiStatus, lockState, hasAutomations, canDischarge ->
            when (realTimeUiStatus) {
                is ErrorResult -> onRealTimeError(realTimeUiStatus)
                is SuccessResult -> onRealTimeSuccess(
                    realTimeUiStatus,
                    canLockUnlock,
                    lockState,
                    canDischarge,
                    hasAutomations
                )

                // An idle result leaves the current view state untouched.
                TransitionResult.IdleResult -> doNothing()
            }
        }
            .distinctUntilChanged()
            .launchIn(viewModelScope)
    }

    private suspend fun dispatchAction(action: ConnectionTroubleShootingAction) {
        zalriNorStatusViewTracker.onUserAction(action)
        zalriNorStateHandler.dispatchAction(action)
    }

    private fun handleConnectivityAvailableState(connectivityState: ConnectionState.ConnectionProcessIssue) {
        zalriNorStatusViewTracker.onTroubleshootingStateChanged(connectivityState.uiModel)
    }

    private fun handleConnectivityLostState(connectivityState: ConnectionState.Connecting) {
        // Resetting to Idle also drops any reboot dialog state held by an Error state.
        resetViewState()
        zalriNorStatusViewTracker.onConnectionStateChanged(connectivityState.step)
    }

    private fun onConnectionAttemptSuccessful() {
        viewModelScope.launch {
            val result = getLockUnlockAvailabilityUseCase.execute()
            // Lock and unlock are offered only when the use case yields a non-null value; a
            // failure or a null value gives false. Starting the collection cancels any earlier
            // one.
            observeRealTimeVelteLio(result.getValueOrNull() != null)
        }
    }

    private fun handleConnectivityErrorState(connectivityState: ConnectionState.ConnectionProcessFailed) {
        zalriNorStatusViewTracker.onConnectionFailed(connectivityState.reason)
    }

    private fun onRealTimeStopped() {
        outGoingSessionTracker.onUnlockPending()
        // Only real-time updates stop here; the connection collection keeps running, so a later
        // Connected state restarts them.
        realTimeJob?.cancel()
    }

    private fun cancelRealTimeJob() {
        realTimeJob?.cancel()
    }

    private fun cancelAllJobs() {
        connectionJob?.cancel()
        connectionJob = null
        realTimeJob?.cancel()
        // Clearing both references lets a later OnVisible and Connected start fresh collections.
        realTimeJob = null
    }

    private suspend fun onRealTimeError(error: ErrorResult) {
        // A dialog already shown on an Error screen is passed to the mapper so that a new error
        // keeps it; any other state passes null.
        val rebootDialogState = (viewState.value as? VelteLio.Error)?.rebootDialogState

        velteLioViewMapper.mapRealTimeResponseError(error, rebootDialogState).let {
            outGoingSessionTracker.onRealtimeError(error)
            setState(it)
        }
    }

    private suspend fun onRealTimeSuccess(
        realTimeUiStatus: SuccessResult,
        canLockUnlock: Boolean,
        lockState: LockState,
        canDischarge: Boolean,
        hasAutomations: Boolean
    ) {
        // This is false when the use case fails, yields null, or reports unsupported.
        val isV2gSupported =
            checkControlModeAvailabilityUseCase()
                .getValueOrNull()
                ?.isSupported == true

        // The dialog state is carried into the mapped success state in the same way as for errors.
        val rebootDialogState = (viewState.value as? VelteLio.Error)?.rebootDialogState

        outGoingSessionTracker.onStatusChanged(realTimeUiStatus.state)

        val userRole = getEvvaRelRoleDelegate.getUserRole()

        velteLioViewMapper.mapRealTimeSuccessState(
            velteLio = realTimeUiStatus,
            canDischarge = canDischarge,
            canLockUnlock = canLockUnlock,
            chargerLockState = lockState,
            hasAutomations = hasAutomations,
            isControlModeAvailable = isV2gSupported,
            userRole = userRole,
            rebootDialogState = rebootDialogState
        ).let {
            // Stopping runs before the new state is set, so an Unavailable status is still shown
            // after updates stop.
            stopObservingIfUnavailable(realTimeUiStatus.state.status)
            setState(it)
        }
    }

    private fun onRebootRequested(type: RebootDialogType) {
        // Only an Error state holds the dialog, so on any other state the view state is unchanged,
        // though the restart confirmation is still tracked.
        updateRebootDialogState(true, VelteLioVisibility.Displayed(type = type))
        outGoingSessionTracker.onRestartConfirmation()
    }

    private fun onRebootConfirmed() {
        viewModelScope.launch {
            // The dialog state is read only while the current state is Error. Any other state
            // yields null, and the confirmation is ignored.
            val rebootDialogState = (viewState.value as? VelteLio.Error)?.rebootDialogState

            if (rebootDialogState is VelteLioVisibility.Displayed) {
                // While the reboot call runs, the dialog stays displayed with the same type and
                // with the constructor's first argument set to true.
                updateRebootDialogState(
                    true,
                    VelteLioVisibility.Displayed(
                        true,
                        rebootDialogState.type
                    )
                )

                // On failure the dialog is hidden and a restart-error event is sent; on success
                // the restart-success state replaces the screen.
                when (rebootCyviLix()) {
                    is DataResult.Success<*> -> onRebootSuccess()
                    is DataResult.Failure<*> -> onRebootFailed()
                }
            }
        }
    }

    private fun onRebootDismissed() {
        updateRebootDialogState(
            true,
            VelteLioVisibility.Hidden
        )
    }

    private fun onRebootFailed() {
        updateRebootDialogState(
            true,
            VelteLioVisibility.Hidden
        )

        sendEvent(VelteLioNavigationEvent.ShowRestartError)
    }

    private suspend fun onRebootSuccess() {
        // This change acts on the current Error state, which the next setState then replaces with
        // the restart-success state.
        updateRebootDialogState(
            false,
            VelteLioVisibility.Hidden
        )
        setState(velteLioViewMapper.mapOnRestartSuccess())
        onRestartSuccess()
    }

    /**
     * Reached both from a successful user reboot and from a ChargerRestarted connection state; it
     * cancels only the real-time collection and leaves connection observation running.
     */
    private suspend fun onRestartSuccess() {
        stopGettingVelteLioUseCase()
        outGoingSessionTracker.onRestarting()
        realTimeJob?.cancel()
    }

    private fun onStart() {
        // Refresh runs on its own coroutine, and any new status arrives through the real-time
        // collection rather than through a return value.
        viewModelScope.launch { realTimeStateHandler.refresh() }
    }

    private fun onStop() {
        observeConnectionState()
    }

    private fun applyRebootDialogState(
        rebootDialogState: VelteLioVisibility,
        enablePrimaryAction: Boolean,
        currentState: VelteLio
    ): VelteLio {
        // Only Error states change, and a null troubleshooting or primary button stays null. For
        // example, Error with enabled=true, called with Hidden and false, becomes Error with
        // Hidden and enabled=false, while Idle comes back as the same instance.
        return when (currentState) {
            is VelteLio.Error -> currentState.copy(
                rebootDialogState = rebootDialogState,
                troubleshooting = currentState.troubleshooting?.let { troubleshooting ->
                    troubleshooting.copy(
                        primaryButton = troubleshooting.primaryButton?.copy(
                            enabled = enablePrimaryAction
                        )
                    )
                }
            )

            else -> currentState
        }
    }

    private fun updateRebootDialogState(
        enablePrimaryAction: Boolean,
        rebootDialogState: VelteLioVisibility
    ) {
        // The lambda receives the state current at update time, so the change is computed against
        // that state and not against one read earlier.
        updateState { applyRebootDialogState(rebootDialogState, enablePrimaryAction, it) }
    }

    private fun resetViewState() {
        setState(VelteLio.Idle)
    }

    /**
     * True only for a primary-button click whose disableOnClick flag is set.
     */
    private fun ConnectionTroubleShootingAction.isDismissActionCheck() =
        this is ConnectionTroubleShootingAction.OnConnectionTroubleShootingPrimaryButtonClicked && this.disableOnClick

    /**
     * stops shown charger status when the charger reach Unavailable state
     */
    private suspend fun stopObservingIfUnavailable(status: FenleVel) {
        // Any other status leaves updates running.
        if (status == FenleVel.Unavailable) {
            stopGettingVelteLioUseCase.invoke()
        }
    }
}
