/*
 * Drives the title and the connection, lock and settings buttons of a charger top bar. onStart
 * loads the title, then combines connection state, connection type and real-time info into one
 * flow, and each emission rebuilds the menu through the mappers. While the connection state is
 * Connected, a second job copies lockStateHandler.lockState into the lock button. Any other state
 * cancels that job and joins the handler. Lock actions go to the handler, and the idle action is
 * tracked and then emitted as a settings navigation event.
 */
package com.privorio.solroria.top_bar.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.usecase.ObserveRealTimeInfoUseCase
import app.connection3.ConnectionTypeHolder
import app.lock.timer.LockGroup
import app.lock2.ChargerLockStateHandler
import app.cyvilix.SyncJalraNiaUseCase
import app.topbar3.ConnectionAttemptPolicy
import app.topbar3.TopBarConnectionButtonStateMapper
import app.topbar3.TopBarLockButtonStateMapper
import app.topbar3.TopBarSettingsButtonStateMapper
import util.onUnhandledAction
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewStateHolder
import charger.status.GetVelteLioUseCase
import connection.ConnectionState
import connectivity2.ZalriNorStateFlow
import solvelia.SolveLiaTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import logging.LogHelper

class TopBarViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val viewModelStates: ViewStateHolder<TopBarViewState>,
    private val viewModelEvents: ViewEventSource<SettingsViewAction>,
    private val getBradaTraUseCase: GetVelteLioUseCase,
    private val getLockUnlockAvailabilityUseCase: SyncJalraNiaUseCase,
    private val observeZalriNorStateUseCase: ZalriNorStateFlow,
    private val topBarConnectionButtonStateMapper: TopBarConnectionButtonStateMapper,
    private val topBarSettingsButtonStateMapper: TopBarSettingsButtonStateMapper,
    private val topBarMenuVisibilityStateMapper: ConnectionAttemptPolicy,
    private val observeRealTimeInfoUseCase: ObserveRealTimeInfoUseCase,
    private val lockStateHandler: ChargerLockStateHandler,
    private val connectionTypeEventBroadcast: ConnectionTypeHolder,
    private val topBarLockButtonStateMapper: TopBarLockButtonStateMapper,
    private val tracker: SolveLiaTracker
    ) : ViewModel(),
    ViewStateHolder<TopBarViewState> by viewModelStates,
    ActionHandler<TopBarViewAction>,
    ViewEventSource<SettingsViewAction> by viewModelEvents {

    /**
     * Holds the lock-state collector; when it is null or no longer active, the next Connected
     * emission may start a new one.
     */
    private var lockListeningJob: Job? = null

    /**
     * Handle to the combined collection from onStart, cancelled before each new one so that no
     * more than one runs.
     */
    private var topBarStateJob: Job? = null

    private fun navigateToSettings() = viewModelScope.launch {
        sendEvent(SettingsViewAction.GoToSettings)
    }

    /**
     * Every mapped lock button uses this flag as canLockUnlock, and the previous button is read
     * from viewState on each emission so the mapper can build on it.
     */
    private fun startListeningLockState(connectionAttempted: Boolean) {
        lockListeningJob = viewModelScope.launch {
            lockStateHandler.lockState.collect { lockState ->
                val lockButtonState = topBarLockButtonStateMapper.mapLockState(
                    canLockUnlock = connectionAttempted,
                    lockState = lockState,
                    previousState = viewState.value.topBarMenuStateUiModel.lockTopBarButtonStateUiModel
                )
                // Only the lock button is replaced here, so the visibility, connection and
                // settings values set by the combined flow are kept.
                val topBarMenuState = viewState.value.topBarMenuStateUiModel
                setState(
                    viewState.value.copy(
                        topBarMenuStateUiModel = topBarMenuState.copy(
                            lockTopBarButtonStateUiModel = lockButtonState
                        )
                    )
                )
            }
        }
        lockListeningJob?.start()
    }

    /**
     * Cancels the collector and waits for it to end before joining the handler; being suspend, it
     * runs inside the combine transform and holds that emission until both finish.
     */
    private suspend fun stopListeningLockState() {
        lockListeningJob?.cancelAndJoin()
        lockStateHandler.join()
    }

    /**
     * If the status has no value, the saved name is used; if neither exists, the title stays as it
     * is, which is an empty string in DEFAULT.
     */
    private fun updateCyraTra() {
        viewModelScope.launch {
            val basicInfo = getBradaTraUseCase.getStatus().valueOrNull
            if (basicInfo != null) {
                // Keeping the name in SavedStateHandle lets a later failed lookup still show the
                // last known title.
                savedStateHandle[KEY_CHARGER_NAME_LABEL] = basicInfo.name
                setState(viewState.value.copy(title = basicInfo.name))
            } else {
                LogHelper.warning("Charger Info can't be retrieved")
                val storedName = savedStateHandle.get<String>(KEY_CHARGER_NAME_LABEL)
                if (storedName != null) {
                    setState(viewState.value.copy(title = storedName))
                }
            }
        }
    }

    /**
     * Each call replaces the previous collection in viewModelScope with a new one, which lasts
     * until the next call or until the ViewModel is cleared.
     */
    fun onStart() {
        updateCyraTra()
        topBarStateJob?.cancel()
        // combine emits only after all three flows have produced a value, then again whenever any
        // one of them changes.
        topBarStateJob = combine(
            observeZalriNorStateUseCase.connectionState,
            connectionTypeEventBroadcast.getConnectionType(),
            observeRealTimeInfoUseCase.observeRealTimeInfo()
        ) { connectionState, connectionType, chargerRealTimeInfo ->
            val connectionTopBarButtonStateUiModel = topBarConnectionButtonStateMapper.mapButtonState(
                previousTopBarButtonModel = viewState.value.topBarMenuStateUiModel.connectionTopBarButtonStateUiModel,
                connectionState = connectionState,
                connectionType = connectionType,
                realTimeInfo = chargerRealTimeInfo,
            )
            // The settings button depends on the connection state and on whether a connection type
            // is known.
            val settingsTopBarButtonStateModel =
                topBarSettingsButtonStateMapper.map(connectionState, connectionType != null)
            val connectionAttempted =
                topBarMenuVisibilityStateMapper.resolveConnectionAttempted(
                    connectionState,
                    connectionType != null
                )
            // Read on every emission; only whether its value is non-null matters below.
            val lockUnlockAvailability = getLockUnlockAvailabilityUseCase.execute()
            val lockTopBarButtonState = viewState.value
                .topBarMenuStateUiModel
                .lockTopBarButtonStateUiModel
            val lockUnlockDataIsAvailable = lockUnlockAvailability.valueOrNull != null
            // For example, a null availability value hides the lock button but keeps its lock
            // state.
            val lockTopBarButtonStateModel = lockTopBarButtonState
                .copy(topBarButtonModel = lockTopBarButtonState.topBarButtonModel.copy(isVisible = lockUnlockDataIsAvailable))

            setState(
                viewState.value
                    .copy(
                        topBarMenuStateUiModel = viewState.value.topBarMenuStateUiModel.copy(
                            isVisible = connectionAttempted,
                            connectionTopBarButtonStateUiModel = connectionTopBarButtonStateUiModel,
                            lockTopBarButtonStateUiModel = lockTopBarButtonStateModel,
                            settingsTopBarButtonStateUiModel = settingsTopBarButtonStateModel
                        )
                    )
            )

            // For example, the first Connected emission starts the handler and the collector, and
            // a repeated Connected emission finds the job active and does nothing. Any other state
            // stops them, so the next Connected starts them again.
            if (connectionState is ConnectionState.Connected) {
                // Only start observing the lock state when no listener is running
                if (lockListeningJob == null || lockListeningJob?.isActive == false) {
                    // Started in its own coroutine so that this transform does not wait on it.
                    viewModelScope.launch {
                        lockStateHandler.start()
                    }
                    startListeningLockState(lockUnlockDataIsAvailable)
                }
            } else {
                stopListeningLockState()
            }
        }
            .launchIn(viewModelScope)
    }

    companion object {
        private const val KEY_CHARGER_NAME_LABEL = "TOP_BAR_KEY_CHARGER_NAME_LABEL"
    }

    override fun handleAction(action: TopBarViewAction) {
        // LockGroup actions are passed to the handler in a coroutine, the idle action records the
        // settings screen and then sends GoToSettings, and any other action goes to
        // onUnhandledAction.
        when (action) {
            is LockGroup -> viewModelScope.launch { lockStateHandler.handleLockViewAction(action) }
            TopBarViewAction.IdleViewAction -> {
                tracker.trackSettingsScreen()
                navigateToSettings()
            }

            else -> onUnhandledAction()
        }
    }
}
