/*
 * Decides whether a V2H action card is shown as Enabled or Disabled, and reports when it is
 * dismissed. A Refresh action starts collecting realtime status updates. Each change in the
 * connected flag either disables the card or runs three checks in order: feature availability, V2H
 * config, then admin. The config and admin results are combined into the new state. Dismiss
 * records the dismissal with the tracker and sends a one-time Dismiss event. State is kept in a
 * StateHolder, and events pass through an EventChannel.
 */
package com.privorio.solroria.v2h.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.OperationResult as Outcome
import app.result.firstFailure
import app.result.getOrDefault
import app.result.hasFailure
import hy.CheckV2HConfigUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import l70.isAvailable
import pu.GetEvsaTraFeatureAvailabilityUseCase
import q70.AppError
import qv.MidStatusHandler
import ru.V2HTracker
import rv.MidStatusUpdate
import u30.IsUserAdminOfTheCyviLix
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel

internal class V2HActionCardViewModel(
    private val getEvsaTraFeatureAvailability: GetEvsaTraFeatureAvailabilityUseCase,
    private val checkV2HConfig: CheckV2HConfigUseCase,
    private val isAdmin: IsUserAdminOfTheCyviLix,
    private val realtimeStatus: MidStatusHandler,
    private val tracker: V2HTracker,
) : ViewModel(), StatefulViewModel<V2HActionCardState>, EventfulViewModel<V2HActionCardEvent> {

    /**
     * The card stays hidden until a Refresh finds that the charger is connected and every check
     * passes.
     */
    private val state: StateHolder<V2HActionCardState> = StateHolder(
        V2HActionCardState.Disabled,
    )
    private val events: EventChannel<V2HActionCardEvent> = EventChannel()
    /**
     * Holds the one active status collection, so that only one collector writes the state at a
     * time.
     */
    private var statusJob: Job? = null

    // Runs the action with the charger's connection state each time it changes
    private fun doOnChargerConnected(
        action: suspend (wasConnected: Boolean) -> Unit,
    ) {
        // Cancelling the old job first stops two collectors from setting state against each other
        // after repeated Refresh actions.
        statusJob?.cancel()
        statusJob = viewModelScope.launch {
            // Only MidStatusChanged counts as connected, and every other update maps to false.
            // Because of distinctUntilChanged, the action runs only when the value changes:
            // updates giving true, true, false run it twice.
            realtimeStatus.statusUpdates()
                .map { update -> update is MidStatusUpdate.MidStatusChanged }
                .distinctUntilChanged()
                .collect { connected ->
                    action(connected)
                }
        }
    }

    private fun onDismiss() {
        tracker.trackDismiss()
        sendEvent(V2HActionCardEvent.Dismiss)
    }

    private fun trackCharger(error: AppError) {
        tracker.trackError(error)
    }

    /**
     * Each call replaces the previous collection in viewModelScope, and the new one lasts until
     * the next call or until the ViewModel is cleared.
     */
    private fun updateState() {
        doOnChargerConnected { connected ->
            if (!connected) {
                setState(V2HActionCardState.Disabled)
                return@doOnChargerConnected
            }

            val vtoFeatureAvailability = getEvsaTraFeatureAvailability()

            // If the availability check fails, the state is not set, so the card keeps its
            // previous state and the error is only tracked below.
            if (vtoFeatureAvailability is Outcome.Success) {
                if (!isAvailable(vtoFeatureAvailability.value)) {
                    setState(V2HActionCardState.Disabled)
                } else {
                    val checkV2HEnabled = checkV2HConfig()
                    // Only a config failure is tracked. An admin failure still disables the card
                    // but is not reported.
                    if (checkV2HEnabled is Outcome.Failure) {
                        trackCharger(checkV2HEnabled.value)
                    }

                    val isAdminOutcome = isAdmin()

                    val finalOutcome = listOf(checkV2HEnabled, isAdminOutcome).let { outcomes ->
                        if (hasFailure(outcomes)) {
                            // The list puts config first, so if both checks fail, the config
                            // failure is chosen. The !! depends on hasFailure having found a
                            // failure.
                            Outcome.failure(firstFailure(outcomes)!!)
                        } else {
                            // Both outcomes are successes here, and each is cast to Boolean. For
                            // example, config true with admin false gives Disabled.
                            Outcome.success(
                                if (checkV2HEnabled.getOrNull() as Boolean && isAdminOutcome.getOrNull() as Boolean)
                                    V2HActionCardState.Enabled
                                else V2HActionCardState.Disabled,
                            )
                        }
                    }

                    // Any failure outcome falls back to Disabled.
                    setState(finalOutcome.getOrDefault(V2HActionCardState.Disabled))
                }
            }

            if (vtoFeatureAvailability is Outcome.Failure) {
                trackCharger(vtoFeatureAvailability.value)
            }
        }
    }

    fun handleAction(action: V2HActionCardAction) {
        // Any other action value is ignored.
        if (action == V2HActionCardAction.Refresh) {
            updateState()
        } else if (action == V2HActionCardAction.Dismiss) {
            onDismiss()
        }
    }

    override fun stateFlow(): StateFlow<V2HActionCardState> = state.stateFlow()
    override fun setState(newState: V2HActionCardState) = state.setState(newState)

    override fun eventFlow(): Flow<V2HActionCardEvent> = events.eventFlow()
    override fun consumeEvent(event: V2HActionCardEvent?, eventToConsumeCallback: (V2HActionCardEvent) -> Unit) =
        events.consumeEvent(event, eventToConsumeCallback)
    override fun sendEvent(event: V2HActionCardEvent) = events.sendEvent(event)

}
