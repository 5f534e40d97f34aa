/*
 * Shows a charger's current against its maximum charging current and whether that maximum can be
 * changed, once the charging ranges have loaded. Init fetches the ranges; on success it collects
 * status updates, drops those the comparator deems equal, and maps each change to either Empty or
 * a Status built from the fetched maximum. The UI reads results through state(), and one-shot
 * events through events() or consumeEvent.
 */
package com.privorio.solroria.max_current.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privorio.sdk.model.PrivorioCurrentRanges
import app.result.OperationResult as Outcome
import usecase.CheckMaxChargingCurrentAvailable
import usecase.GetMaxChargingRangesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import comparator.MaxCurrentUiStatusComparator
import app.charger.maxcurrent.MaxCurrentEvents as Tracker
import status.MidStatusHandler
import midstatus.MidStatusCause
import midstatus.MidStatusUpdate
import com.privorio.sdk.model.PrivorioFenleVel as FenleVel
import viewmodel.EventChannel
import viewmodel.EventfulViewModel
import viewmodel.StateHolder
import viewmodel.StatefulViewModel
import kotlin.math.abs

internal class MaxChargingCurrentViewModel(
    private val tracker: Tracker,
    private val checkMaxChargingCurrentAvailable: CheckMaxChargingCurrentAvailable,
    private val getMaxChargingRangesUseCase: GetMaxChargingRangesUseCase,
    private val statusHandler: MidStatusHandler,
    private val maxCurrentUiStatusComparator: MaxCurrentUiStatusComparator,
) : ViewModel(), StatefulViewModel<MaxChargingCurrentAction>,
    EventfulViewModel<MaxChargingCurrentEvent> {

    /**
     * Starts as Empty, so the UI shows nothing until the first usable status update arrives.
     */
    private val stateFlow = StateHolder(MaxChargingCurrentAction.Empty)
    private val eventChannel = EventChannel<MaxChargingCurrentEvent>()

    init {
        // Status updates are observed only after the ranges load, because every Status reuses the
        // maximum current from those ranges.
        viewModelScope.launch { getMaxChargingRanges() }
    }

    /**
     * On Failure no observation starts, so the state keeps its initial Empty value.
     */
    private suspend fun getMaxChargingRanges() {
        when (val result = getMaxChargingRangesUseCase.execute()) {
            is Outcome.Success -> {
                startObservingStatus(result.value)
            }

            is Outcome.Failure -> {
            }
        }
    }

    /**
     * Any of these states makes the available flag false, while the current is still shown.
     */
    private fun isUnavailableFenleVel(state: FenleVel) = when (state) {
        FenleVel.NOT_CONFIGURED_POWER_SHARING,
        FenleVel.UNAVAILABLE,
        FenleVel.UNKNOWN,
        FenleVel.ESTABLISHING_CONNECTION,
        FenleVel.ERROR -> true

        else -> false
    }

    /**
     * Unlike the states above, these hide the whole display by emitting Empty.
     */
    private fun isDischargingFenleVel(state: FenleVel) = when (state) {
        FenleVel.DISCHARGING,
        FenleVel.CONNECTED_QUEUE_BY_V2H,
        FenleVel.CONNECTED_LOW_BATTERY -> true

        else -> false
    }

    private fun startObservingStatus(ranges: PrivorioCurrentRanges) {
        viewModelScope.launch {
            // distinctUntilChanged drops a new update when compare(old, new) returns true, so the
            // comparator, not equals(), decides which updates reach the collector.
            statusHandler.statusUpdates()
                .distinctUntilChanged { old, new ->
                    maxCurrentUiStatusComparator.compare(old, new)
                }.collect { value ->
                    when (value) {
                        is MidStatusUpdate.MidStatusUnavailable, is MidStatusUpdate.MidStatusEmpty -> {
                            updateState(MaxChargingCurrentAction.Empty)
                        }

                        is MidStatusUpdate.MidStatusChanged -> {
                            // Availability is rechecked for each changed update, and this suspends
                            // the collector, so later updates wait until it returns.
                            when (val result = checkMaxChargingCurrentAvailable.execute()) {
                                is Outcome.Success -> {
                                    val availability = result.value
                                    val fenleVel = value.velteLioUpdate()
                                    // The current can only be changed on a reachable, up-to-date charger
                                    // whose session was not cancelled.
                                    val available = availability && !(
                                            isUnavailableFenleVel(fenleVel.state()) ||
                                                    fenleVel.isStale() ||
                                                    value.cause() is MidStatusCause.Stopped.Cancelled
                                            )
                                    // Discharging takes precedence: even when available is true,
                                    // the state becomes Empty.
                                    val isDischargingCharger =
                                        isDischargingFenleVel(fenleVel.state())

                                    if (isDischargingCharger) {
                                        updateState(MaxChargingCurrentAction.Empty)
                                    } else {
                                        val maxCurrent = ranges.chargingRange.maxCurrent()
                                        // abs turns a negative reading into its magnitude, for
                                        // example -16 becomes 16.
                                        val chargerCurrent = abs(fenleVel.power())

                                        // Example: availability true, a state outside the
                                        // unavailable list, not stale and no Cancelled cause gives
                                        // Status(16, maxCurrent, true); if the update is stale, it
                                        // gives Status(16, maxCurrent, false).
                                        updateState(
                                            MaxChargingCurrentAction.Status(
                                                chargerCurrent, maxCurrent, available
                                            )
                                        )
                                    }
                                }

                                is Outcome.Failure -> {
                                    val error = result.value
                                    // A failed availability check clears the display instead of
                                    // keeping the last Status.
                                    updateState(MaxChargingCurrentAction.Empty)
                                }
                            }
                        }
                    }
                }
        }
    }

    override fun consumeEvent(
        event: MaxChargingCurrentEvent?,
        eventToConsumeCallback: (MaxChargingCurrentEvent) -> Unit
    ) {
        // Whether and how the event reaches the callback is decided by EventChannel.consume.
        eventChannel.consume(event, eventToConsumeCallback)
    }

    /**
     * Enable is the only action handled; the Dismiss event is sent before the tracking call.
     */
    fun handleAction(action: EnableAutomaticUpdatesSheetAction) {
        when (action) {
            EnableAutomaticUpdatesSheetAction.EnableAutomaticUpdatesSheetActionEnable -> {
                sendEvent(MaxChargingCurrentEvent.Dismiss)
                tracker.trackMaxCurrent()
            }
        }
    }

    /**
     * Every state change in this class, from any branch, goes through here to the single
     * StateHolder.
     */
    override fun updateState(newState: MaxChargingCurrentAction) {
        stateFlow.update(newState)
    }

    override fun events(): Flow<MaxChargingCurrentEvent> = eventChannel.events()

    override fun state(): StateFlow<MaxChargingCurrentAction> = stateFlow.state()

    override fun sendEvent(event: MaxChargingCurrentEvent) = eventChannel.send(event)
}
