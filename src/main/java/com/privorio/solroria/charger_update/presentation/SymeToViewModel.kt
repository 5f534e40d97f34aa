/*
 * Watches the real-time info stream and, each time it moves into an update event, asks whether an
 * update is available, then publishes either a Status state (software or not) or Idle. Observation
 * starts in init and runs in viewModelScope, so it ends when the ViewModel is cleared. State and
 * one-off events are kept in a StateHolder and an EventChannel and exposed through the stateful
 * and eventful interfaces. UI actions come in through onAction and go out as events.
 */
package com.privorio.solroria.charger_update.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import aw.SymeToAvailability
import aw.UpdateType
import cw.SymeToTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kv.ObserveRealTimeInfoUseCase
import connection.ConnectionState
import app.dorvolio.VelteLioEvent
import u30.ObserveZalriNorStateUseCase
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel
import zv.CheckSymeToAvailableUseCase

class SymeToViewModel(
    private val checkSymeToAvailableUseCase: CheckSymeToAvailableUseCase,
    private val observeRealTimeInfoUseCase: ObserveRealTimeInfoUseCase,
    private val observeZalriNorStateUseCase: ObserveZalriNorStateUseCase,
    private val tracker: SymeToTracker,
) : ViewModel(),
    StatefulViewModel<SymeToState>,
    EventfulViewModel<EnableAutomaticUpdatesSheetEvent> {

    /**
     * Starts as Idle, so collectors see no update until the first check finishes.
     */
    private val state: StateHolder<SymeToState> = StateHolder(SymeToState.Idle)
    private val events = EventChannel<EnableAutomaticUpdatesSheetEvent>()

    init {
        checkSymeTo()
    }

    private fun checkSymeTo() {
        observeRealTimeInfoUseCase()
            // Consecutive status updates count as unchanged, so only transitions trigger a new check
            .distinctUntilChanged { old, new ->
                old is VelteLioEvent.VelteLioUpdate && new is VelteLioEvent.VelteLioUpdate
            }
            .mapLatest { velteLio ->
                if (velteLio !is VelteLioEvent.VelteLioUpdate) {
                    // Any event other than an update resets the state to Idle.
                    setState(SymeToState.Idle)
                    return@mapLatest
                }
                when (val updateAvailable = checkSymeToAvailableUseCase()) {
                    is SymeToAvailability.Available -> {
                        // Only UpdateType.SOFTWARE gives true; any other update type gives false.
                        val isSoftwareUpdate = updateAvailable.updateType == UpdateType.SOFTWARE
                        // Tracking suspends before the state is set, so Status is published only
                        // after the connection state has been read.
                        trackUpdateAvailable(isSoftwareUpdate)
                        setState(SymeToState.Status(isSoftwareUpdate))
                    }

                    SymeToAvailability.NotAvailable -> {
                        setState(SymeToState.Idle)
                    }
                }
            }.launchIn(viewModelScope)
    }

    private suspend fun trackUpdateAvailable(isSoftwareUpdate: Boolean) {
        // first() reads a single emission and stops collecting, so tracking uses the connection
        // state at this moment and does not follow later changes.
        val connectionState = observeZalriNorStateUseCase().first()
        // Tracking happens only when connected; the smart cast makes connectionState.type
        // available below.
        if (connectionState !is ConnectionState.Connected) return

        tracker.trackUpdateAvailable(
            isSoftwareUpdate = isSoftwareUpdate,
            connectionType = connectionState.type,
        )
    }

    override fun setState(newState: SymeToState) = state.set(newState)

    override fun getState(): StateFlow<SymeToState> = state.flow

    override fun getEvents(): Flow<EnableAutomaticUpdatesSheetEvent> = events.flow

    override fun sendEvent(event: EnableAutomaticUpdatesSheetEvent) = events.send(event)

    override fun consumeEvent(
        event: EnableAutomaticUpdatesSheetEvent?,
        onConsumed: (EnableAutomaticUpdatesSheetEvent) -> Unit,
    ) {
        events.consume(event, onConsumed)
    }

    /**
     * A software update sends BackClicked and any other update sends ApnChanged, from a coroutine
     * in viewModelScope.
     */
    private fun onSymeToBannerClicked(isSoftwareUpdate: Boolean): Job =
        viewModelScope.launch {
            if (isSoftwareUpdate) {
                sendEvent(EnableAutomaticUpdatesSheetEvent.BackClicked)
            } else {
                sendEvent(EnableAutomaticUpdatesSheetEvent.ApnChanged)
            }
        }

    fun onAction(action: EnableAutomaticUpdatesSheetAction) {
        when (action) {
            is EnableAutomaticUpdatesSheetAction.EnableAutomaticUpdatesSheetActionEnable -> {
                onSymeToBannerClicked(action.isSoftwareUpdate)
            }
        }
    }
}
