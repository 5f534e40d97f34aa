/*
 * Runs a sheet that offers to turn on automatic updates, recording that it was shown and marking
 * its onboarding as seen as soon as it is created. User actions arrive through onAction. The
 * enable action checks connectivity, sets the state to enabled before calling the toggle use case,
 * and on failure puts the state back and sends an event picked by error type. State sits in a
 * StateHolder exposed as a StateFlow, and one-off events pass through an EventChannel read via
 * events().
 */
package com.privorio.solroria.automatic_updates.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import e50.AboutTheAppEvent
import e50.SetAutomaticUpdatesOnboardingShownUseCase
import app.result.OperationResult as Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import q70.AppError
import app.domain.connectivity.InternetStatusUseCase as IsInternetAvailableUseCase
import uu.EnableAutomaticUpdatesTracker
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel

internal class EnableAutomaticUpdatesSheetViewModel(
    private val setAutomaticUpdatesOnboardingShown: SetAutomaticUpdatesOnboardingShownUseCase,
    private val toggleAutomaticUpdates: AboutTheAppEvent,
    private val isInternetAvailable: IsInternetAvailableUseCase,
    private val tracker: EnableAutomaticUpdatesTracker,
) : ViewModel(),
    StatefulViewModel<EnableAutomaticUpdatesSheetState>,
    EventfulViewModel<EnableAutomaticUpdatesSheetEvent> {

    private val stateHolder = StateHolder(EnableAutomaticUpdatesSheetState.initial())
    private val eventChannel = EventChannel<EnableAutomaticUpdatesSheetEvent>()

    init {
        // The banner flag is always false from this screen.
        tracker.trackSheetShown(withTopUpBanner = false)

        // Runs once per instance and is tied to viewModelScope, so it is cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch {
            setAutomaticUpdatesOnboardingShown.execute()
        }
    }

    fun onAction(action: EnableAutomaticUpdatesSheetAction) {
        when (action) {
            EnableAutomaticUpdatesSheetAction.EnableAutomaticUpdatesSheetActionEnable -> {
                handleEnableAutomaticUpdatesClick()
            }

            EnableAutomaticUpdatesSheetAction.EnableAutomaticUpdatesSheetActionApnClick -> {
                handleApnClick()
            }
        }
    }

    /**
     * APN clicks and successful enables both end in the same ApnChanged event.
     */
    private fun handleApnClick() {
        tracker.trackApnClicked()
        sendEvent(EnableAutomaticUpdatesSheetEvent.ApnChanged)
    }

    private fun handleEnableAutomaticUpdatesClick() {
        tracker.trackEnableClicked()

        viewModelScope.launch {
            // The offline path returns before any state change, so there is nothing to roll back.
            if (!isInternetAvailable.isConnected()) {
                tracker.trackEnableFailed()
                sendEvent(EnableAutomaticUpdatesSheetEvent.NumberChanged)
                return@launch
            } else {
                updateState { current -> current.withAutomaticUpdates(true) }
                val result = toggleAutomaticUpdates.execute(true)
                when (result) {
                    is Outcome.Success -> {
                        tracker.trackEnableSuccess()
                        sendEvent(EnableAutomaticUpdatesSheetEvent.ApnChanged)
                    }

                    is Outcome.Failure -> {
                        // A ConnectivityError leads to the same tracking and event as the offline
                        // check above. Any other error sends its message to the tracker and emits
                        // BackClicked.
                        when (result.value) {
                            is AppError.ConnectivityError -> {
                                tracker.trackEnableFailed()
                                sendEvent(EnableAutomaticUpdatesSheetEvent.NumberChanged)
                            }

                            else -> {
                                tracker.trackEnableError(result.value.message)

                                sendEvent(EnableAutomaticUpdatesSheetEvent.BackClicked)
                            }
                        }
                        // This runs after both failure branches, so every Failure ends with
                        // updates off, while Success leaves them on.
                        updateState { current -> current.withAutomaticUpdates(false) }
                    }
                }
            }
        }
    }

    override fun setState(newState: EnableAutomaticUpdatesSheetState) {
        stateHolder.setState(newState)
    }

    /**
     * Unlike the overrides, this is this class's own public entry for reducing the current state.
     */
    fun updateState(reduce: (EnableAutomaticUpdatesSheetState) -> EnableAutomaticUpdatesSheetState) {
        stateHolder.update(reduce)
    }

    override fun events(): Flow<EnableAutomaticUpdatesSheetEvent> {
        return eventChannel.events()
    }

    override fun state(): StateFlow<EnableAutomaticUpdatesSheetState> {
        return stateHolder.state()
    }

    override fun sendEvent(event: EnableAutomaticUpdatesSheetEvent) {
        eventChannel.sendEvent(event)
    }

    /**
     * Passes both the nullable event and the consume callback unchanged to the EventChannel.
     */
    override fun sendEvent(
        event: EnableAutomaticUpdatesSheetEvent?,
        eventToConsumeCallback: (EnableAutomaticUpdatesSheetEvent) -> Unit,
    ) {
        eventChannel.sendEvent(event, eventToConsumeCallback)
    }

}
