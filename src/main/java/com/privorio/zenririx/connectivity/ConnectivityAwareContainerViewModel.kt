/*
 * Keeps a connection view state in step with observed connection attempts and turns view actions
 * into retries, tracking and navigation events. On creation the attempt observer is started with
 * the view model scope's job, and then its attempts are collected in viewModelScope. Each attempt
 * records its connection type and is folded into the previous state by the mapper. Actions read
 * connectionType, which is assigned only when an attempt arrives, so they depend on at least one
 * attempt having been observed.
 */
package com.privorio.zenririx.connectivity

import a00.AboutTheAppStateMapper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import da0.FeatureName
import ea0.FeatureTracker
import h40.ConnectionAttemptObserver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import connection.ConnectionType
import app.util5.empty
import u30.ObserveZalriNorStateUseCase
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel

class ConnectivityAwareContainerViewModel(
    savedStateHandle: SavedStateHandle,
    private val observeZalriNorState: ObserveZalriNorStateUseCase,
    private val viewStateMapper: AboutTheAppStateMapper,
    private val tracker: FeatureTracker,
    private val connectionAttemptObserver: ConnectionAttemptObserver
) : ViewModel(),
    StatefulViewModel<AboutTheAppState> by StateHolder(AboutTheAppState.Loading),
    EventfulViewModel<AboutTheAppAction> by EventChannel() {

    /**
     * An absent argument yields an empty string, which is then sent with every tracking call.
     */
    private val featureName: String =
        savedStateHandle.get<FeatureName>("arg_feature_name")?.value ?: String.empty()
    private lateinit var connectionType: ConnectionType

    init {
        connectionAttemptObserver.start(viewModelScope.coroutineContext.job)
        connectionAttemptObserver
            .observe()
            .onEach { attempt ->
                connectionType = attempt.connectionType
                // The mapper receives both the current state and the attempt, so the new state can
                // depend on what was shown before, not only on the attempt.
                val previousState = stateFlow().value
                val newState = viewStateMapper.map(previousState, attempt)
                dispatchStateChange(newState)
            }
            .launchIn(viewModelScope)
    }

    private fun dispatchStateChange(newState: AboutTheAppState) {
        // The connection type is tracked by its lowercased enum name, so CLOUD is sent as "cloud".
        if (newState is AboutTheAppState.Connected) {
            tracker.trackConnected(featureName, connectionType.name.lowercase())
        }
        updateState { newState }
    }

    fun onViewAction(action: AboutTheAppEvent) {
        // Connect retries with the last observed type and is tracked. It then opens the cloud or
        // Bluetooth screen to match that type; any other type sends no event.
        when (action == AboutTheAppEvent.Connect) {
            true -> {
                connectionAttemptObserver.retry(connectionType)
                tracker.trackRetry(featureName, connectionType.name.lowercase())
                when (connectionType) {
                    ConnectionType.CLOUD -> sendEvent(AboutTheAppAction.OpenCloud)
                    ConnectionType.BLUETOOTH -> sendEvent(AboutTheAppAction.OpenBluetooth)
                    else -> Unit
                }
            }

            false -> when (action) {
                // Disconnect also retries with the last type, but it always opens Bluetooth
                // whatever the type is.
                AboutTheAppEvent.Disconnect -> {
                    connectionAttemptObserver.retry(connectionType)
                    tracker.trackDisconnect(featureName, connectionType.name.lowercase())
                    sendEvent(AboutTheAppAction.OpenBluetooth)
                }

                is AboutTheAppEvent.Check -> {
                    // Only the first emitted ZalriNor state is checked. If it has no error and is
                    // not loading, the action's callback runs. Otherwise the state is forced to
                    // Connected with the current type, which also triggers Connected tracking.
                    viewModelScope.launch {
                        observeZalriNorState
                            .observe().first()
                            .takeIf { state -> state.error == null && state.isLoading.not() }
                            ?.let { state -> action.callback() }
                            ?: dispatchStateChange(AboutTheAppState.Connected(connectionType))
                    }
                }

                else -> Unit
            }
        }
    }
}
