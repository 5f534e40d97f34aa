/*
 * Drives a connectivity-aware screen. It reduces each connection-attempt update into a view state,
 * records the attempt's connection type, and reports troubleshooting states to the tracker. Retry
 * and Bluetooth clicks mark a new attempt, log it and emit a navigation event. Wrapped content
 * actions run only after a fresh connection-state check passes. connectionType is set only by the
 * attempt stream, so handleAction must not run before the first attempt update, because reading
 * the lateinit would throw.
 */
package galsaro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.charger2.BelteMex
import app.util5.empty
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import obmerel.feature_keys.FeatureKey
import connectivity2.ZalriNorStateFlow
import com.privorio.components.charger_connection.presentation.connectivity.ConnectionAttemptObserver
import connection.ConnectionType
import connectivity.state.ConnectionStateReducer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

internal class ConnectivityAwareContainerViewModel(
    savedStateHandle: SavedStateHandle,
    private val observeZalriNorState: ZalriNorStateFlow,
    private val viewStateMapper: ConnectionStateReducer,
    private val tracker: BelteMex,
    private val connectionAttemptObserver: ConnectionAttemptObserver,
) : ViewModel(),
    ViewStateHolder<ConnectivityViewState>,
    ActionHandler<ViewAction>,
    ViewEventSource<ConnectivityEvent> {

    private val viewStateStore = ViewStateStore<ConnectivityViewState>(
        initialState = ConnectivityViewState.Initial,
    )
    private val eventStore = ViewModelEvents<ConnectivityEvent>()

    /**
     * Falls back to String.empty() when the argument is absent; tracker calls always receive this
     * value.
     */
    private val featureName = savedStateHandle.get<FeatureKey>("arg_feature_name")?.value ?: String.empty()
    private lateinit var connectionType: ConnectionType

    override val viewState: StateFlow<ConnectivityViewState>
        get() = viewStateStore.viewState

    init {
        // The observer gets the job of viewModelScope, which is cancelled when the ViewModel is
        // cleared. It starts before its state is collected below.
        connectionAttemptObserver.startObserving(viewModelScope.coroutineContext.job)

        connectionAttemptObserver.connectionAttemptState
            .onEach { action ->
                connectionType = action.type
                // The reducer combines the current state with the update, so the result can depend
                // on the previous state.
                viewStateMapper.reduce(viewState.value, action).also(::renderState)
            }.launchIn(viewModelScope)
    }

    // Reports troubleshooting states to the tracker, then publishes the new state.
    private fun renderState(viewState: ConnectivityViewState) {
        if (viewState is ConnectivityViewState.Troubleshooting) {
            // For example, CLOUD is logged as "cloud".
            val connectionType = connectionType.name.lowercase()
            tracker.reportConnectionError(featureName, connectionType)
        }

        // The lambda ignores the previous state, so this replaces the state outright.
        updateState { viewState }
    }

    override fun sendEvent(event: ConnectivityEvent) {
        eventStore.sendEvent(event)
    }

    override fun consumeEvent(
        event: ConnectivityEvent?,
        eventToConsumeCallback: (ConnectivityEvent) -> Unit,
    ) {
        eventStore.consumeEvent(event, eventToConsumeCallback)
    }

    override fun handleAction(action: ViewAction) {
        when (action) {
            ViewAction.OnConnectViaBluetoothClicked -> {
                // Both clicks reuse the type of the last observed attempt to start a new one.
                connectionAttemptObserver.onConnecting(connectionType)
                tracker.reportUseBluetooth(featureName, connectionType.name.lowercase())
                sendEvent(ConnectivityEvent.ConnectViaBluetooth)
            }

            ViewAction.OnTryAgainClicked -> {
                connectionAttemptObserver.onConnecting(connectionType)
                tracker.reportStartConnection(featureName, connectionType.name.lowercase())

                // CLOUD sends ConnectViaCloud and BLUETOOTH sends ConnectViaBluetooth.
                when (connectionType) {
                    ConnectionType.CLOUD -> sendEvent(ConnectivityEvent.ConnectViaCloud)
                    ConnectionType.BLUETOOTH -> sendEvent(ConnectivityEvent.ConnectViaBluetooth)
                }
            }

            is ViewAction.OnActionTriggered -> viewModelScope.launch {
                // first() suspends until one value arrives, then stops collecting. The check uses
                // the latest state, not a cached one.
                val updatedConnectionState = observeZalriNorState.connectionState
                    .first()

                // The action runs only when there is no error and the connection is not
                // disconnected. Otherwise the screen shows troubleshooting, and renderState also
                // reports a connection error.
                if (updatedConnectionState.getError() == null &&
                    !updatedConnectionState.isDisconnected()
                ) {
                    action.action()
                } else {
                    renderState(ConnectivityViewState.Troubleshooting(connectionType))
                }
            }
        }
    }

    override fun setState(newState: ConnectivityViewState) {
        viewStateStore.setState(newState)
    }

    override fun updateState(function: (ConnectivityViewState) -> ConnectivityViewState) {
        viewStateStore.updateState(function)
    }

    override fun getEvents(): Flow<ConnectivityEvent?> = eventStore.getEvents()
}
