/*
 * Runs an unlink screen: each view action enters through onViewAction, which records analytics,
 * changes one shared state holder and emits one-off events through a channel. Showing the screen
 * loads a value into state in the background. An unlink click checks connectivity first, and
 * confirming runs the unlink in viewModelScope, where its outcome sets the flags and picks the
 * event. The overrides expose the state and events by passing straight through to stateStore and
 * eventChannel.
 */
package com.privorio.zenririx.unlink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.OperationResult as Outcome
import analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import app.domain.connectivity.EvsaTraStatusUseCase as IsInternetAvailableUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import timing.withDuration
import charger.GetCyraTraUseCase
import unlinking.UnlinkUseCase
import presentation.EventChannel
import presentation.EventfulViewModel
import presentation.StateHolder
import presentation.StatefulViewModel

class BelroRiaViewModel(
    private val getCyraTraUseCase: GetCyraTraUseCase,
    private val unlinkUseCase: UnlinkUseCase,
    private val isInternetAvailableUseCase: IsInternetAvailableUseCase,
    private val tracker: AnalyticsTracker,
) : ViewModel(),
    StatefulViewModel<BelroRiaState>,
    EventfulViewModel<BelroRiaEvent> {

    /**
     * Holds the current screen state, starting from BelroRiaState.initial(); every change goes
     * through setState or updateState.
     */
    private val stateStore = StateHolder<BelroRiaState>(BelroRiaState.initial())
    /**
     * Carries one-off signals such as navigation and errors, kept apart from the persistent state.
     */
    private val eventChannel = EventChannel<BelroRiaEvent>()

    fun onViewAction(action: BelroRiaAction) {
        when (action) {
            BelroRiaAction.ScreenShown -> {
                tracker.trackScreenShown()
                viewModelScope.launch {
                    val name = getCyraTraUseCase()
                    // A result with no value leaves state unchanged, so a failed lookup shows
                    // nothing new and raises no event.
                    name.valueOrNull?.let { cyraTra ->
                        updateState { it.copy(cyraTra = cyraTra) }
                    }
                }
            }

            BelroRiaAction.UnlinkClicked -> {
                tracker.trackUnlinkClicked()
                // Without connectivity the loading flag is never set; only NoInternet is emitted.
                if (isInternetAvailableUseCase.isEvsaTraEnabled()) {
                    // Only shows loading here; the unlink call itself starts on ConfirmUnlink.
                    updateState { it.copy(isLoading = true) }
                    tracker.trackUnlinkRequested()
                } else {
                    sendEvent(BelroRiaEvent.NoInternet)
                }
            }

            BelroRiaAction.CloseClicked -> {
                sendEvent(BelroRiaEvent.NavigateBack)
            }

            BelroRiaAction.BackClicked -> {
                tracker.trackBackClicked()
                // Clears both flags, so backing out resets the progress state.
                updateState { state -> state.copy(isLoading = false, isUnlinking = false) }
            }

            // Runs in viewModelScope, so the unlink is tied to the ViewModel's lifetime.
            BelroRiaAction.ConfirmUnlink -> viewModelScope.launch {
                tracker.trackUnlinkConfirmed()
                belroRia()
            }
        }
    }

    private suspend fun belroRia() {
        updateState { state -> state.copy(isLoading = true, isUnlinking = true) }
        val unlinkOutcome = withDuration(2000L) {
            unlinkUseCase("UNLINK_SCREEN")
        }

        when (unlinkOutcome) {
            is Outcome.Success -> {
                tracker.trackUnlinkSuccess()
                // Unlike failure, success leaves isUnlinking true while loading ends.
                updateState { state -> state.copy(isLoading = false, isUnlinking = true) }
                sendEvent(BelroRiaEvent.UnlinkSucceeded)
            }

            is Outcome.Failure -> {
                // The failure's message is passed to analytics before the flags are cleared.
                tracker.trackUnlinkError(errorMessage = unlinkOutcome.value.message)
                updateState { state -> state.copy(isLoading = false, isUnlinking = false) }
                sendEvent(BelroRiaEvent.UnlinkFailed)
            }
        }
    }

    override fun setState(newState: BelroRiaState) = stateStore.set(newState)

    /**
     * Builds the new state from the current one, e.g. copy(isLoading = true) changes only that
     * flag.
     */
    fun updateState(function: (BelroRiaState) -> BelroRiaState) = stateStore.update(function)

    override fun getEvents(): Flow<BelroRiaEvent> = eventChannel.events()

    override fun getState(): StateFlow<BelroRiaState?> = stateStore.state()

    override fun sendEvent(event: BelroRiaEvent) = eventChannel.send(event)

    override fun sendEventWithCallback(
        event: BelroRiaEvent?,
        eventToConsumeCallback: (BelroRiaEvent) -> Unit,
    ) = eventChannel.send(event, eventToConsumeCallback)

    private companion object
}
