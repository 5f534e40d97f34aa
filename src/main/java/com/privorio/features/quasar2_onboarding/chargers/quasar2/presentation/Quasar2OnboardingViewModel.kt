/*
 * Drives the onboarding. On creation it reads the display mode from the saved state, logs the
 * start, launches the dismiss use case and fills the story list for that mode. State and one-shot
 * events are delegated to a ViewStateStore and an events helper that the screen observes. Both
 * actions end the same way: one analytics call, then CloseScreen.
 */
package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding5.OnboardingAnalytics
import app.onboarding5.OnboardingType
import app.presets.ChargerPresets
import app.quasar.QuasarDisplayMode
import app.util5.immutableListOf
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch
import quasar2.onboarding.DismissQuasar2OnboardingUseCase

class Quasar2OnboardingViewModel(
    savedStateHandle: SavedStateHandle,
    private val setQuasar2OnboardingShownUse: DismissQuasar2OnboardingUseCase,
    private val tracker: OnboardingAnalytics
) : ViewModel(),
    ViewStateHolder<Quasar2OnboardingViewState>,
    ActionHandler<ConnectivityScreen>,
    ViewEventSource<Quasar2OnboardingEvent> {

    private val state = ViewStateStore(
        initialState = Quasar2OnboardingViewState(stories = immutableListOf()),
    )
    private val events = ViewModelEvents<Quasar2OnboardingEvent>()
    /**
     * Null when the extra was not supplied. Tracking then counts it as QUASAR_2, while the story
     * list stays empty.
     */
    private val onboardingType: QuasarDisplayMode? = savedStateHandle["quasar2_onboarding_type"]

    override val viewState get() = state.viewState
    override fun getEvents() = events.getEvents()

    override fun updateState(function: (Quasar2OnboardingViewState) -> Quasar2OnboardingViewState) = state.updateState(function)
    override fun setState(newState: Quasar2OnboardingViewState) = state.setState(newState)

    override fun sendEvent(event: Quasar2OnboardingEvent) = events.sendEvent(event)
    override fun consumeEvent(event: Quasar2OnboardingEvent?, eventToConsumeCallback: (Quasar2OnboardingEvent) -> Unit) =
        events.consumeEvent(event, eventToConsumeCallback)

    /**
     * The onboarding is marked dismissed as soon as the view model is created, even if the user
     * leaves at once. The launch runs in viewModelScope, so it is cancelled if the view model is
     * cleared first.
     */
    init {
        tracker.trackOnboardingStarted(toOnboardingUi(onboardingType))
        setOnboardingShown()
        applyInitialState()
    }

    override fun handleAction(action: ConnectivityScreen) {
        when (action) {
            is ConnectivityScreen.StoryClosed -> onStoryTapped(action.storyIndex)
            is ConnectivityScreen.Close -> onFinish()
        }
    }

    private fun onStoryTapped(storyIndex: Int) {
        // Tracked one-based, so a story at index 0 is reported as 1.
        tracker.trackStoryClosed(storyIndex + 1)
        sendEvent(Quasar2OnboardingEvent.CloseScreen)
    }

    private fun onFinish() {
        tracker.trackOnboardingFinished()
        sendEvent(Quasar2OnboardingEvent.CloseScreen)
    }

    /**
     * Only SHOW_QUASAR_2_NA maps to QUASAR_2_NA. SHOW_QUASAR_2, NONE and null all map to QUASAR_2.
     */
    private fun toOnboardingUi(type: QuasarDisplayMode?): OnboardingType =
        if (type == QuasarDisplayMode.SHOW_QUASAR_2_NA) OnboardingType.QUASAR_2_NA else OnboardingType.QUASAR_2

    private fun setOnboardingShown() {
        viewModelScope.launch {
            setQuasar2OnboardingShownUse.dismissOnboarding()
        }
    }

    private fun applyInitialState() {
        // SHOW_QUASAR_2 gets defaultList and SHOW_QUASAR_2_NA gets extendedList. NONE and null
        // keep the empty initial list, so no stories are shown.
        when (onboardingType) {
            QuasarDisplayMode.SHOW_QUASAR_2 -> setState(Quasar2OnboardingViewState(ChargerPresets.defaultList))
            QuasarDisplayMode.SHOW_QUASAR_2_NA -> setState(Quasar2OnboardingViewState(ChargerPresets.extendedList))
            QuasarDisplayMode.NONE, null -> Unit
        }
    }
}
