/*
 * Turns onboarding actions into analytics traces and a close event. handleAction dispatches to
 * closeScreen or finishScreen, and each records its trace and then sends CloseScreen through the
 * shared events holder. The screen reads that holder through getEvents and consumeEvent. A
 * screen-view trace is recorded once, when the view model is created.
 */
package com.privorio.features.quasar2_onboarding.pru.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow as Flow2
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents

class PowerRecoveryUnitOnboardingViewModel(
    private val tracker: PowerRecoveryUnitOnboardingTracker
) : ViewModel(),
    ActionHandler<PowerRecoveryUnitOnboardingAction>,
    ViewEventSource<PowerRecoveryUnitOnboardingEvent> {

    /**
     * Every sent event passes through this one holder, which the screen both observes and
     * consumes.
     */
    private val events = ViewModelEvents<PowerRecoveryUnitOnboardingEvent>()

    init {
        tracker.trackScreenView()
    }

    private fun closeScreen() {
        tracker.trackClosed()
        sendEvent(PowerRecoveryUnitOnboardingEvent.CloseScreen)
    }

    /**
     * Sends the same event as closeScreen; only the analytics label differs.
     */
    private fun finishScreen() {
        tracker.trackFinished()
        sendEvent(PowerRecoveryUnitOnboardingEvent.CloseScreen)
    }

    override fun sendEvent(event: PowerRecoveryUnitOnboardingEvent) {
        events.sendEvent(event)
    }

    /**
     * Delegates to the holder, which decides whether the given event is passed to the callback.
     */
    override fun consumeEvent(
        event: PowerRecoveryUnitOnboardingEvent?,
        eventToConsumeCallback: (PowerRecoveryUnitOnboardingEvent) -> Unit
    ) {
        events.consumeEvent(event, eventToConsumeCallback)
    }

    override fun handleAction(action: PowerRecoveryUnitOnboardingAction) {
        when (action) {
            PowerRecoveryUnitOnboardingAction.OnClose -> closeScreen()
            PowerRecoveryUnitOnboardingAction.OnCompleted -> finishScreen()
        }
    }

    /**
     * The flow's element type is nullable, and the screen passes each received value back to
     * consumeEvent.
     */
    override fun getEvents(): Flow2<PowerRecoveryUnitOnboardingEvent?> {
        return events.getEvents()
    }
}
