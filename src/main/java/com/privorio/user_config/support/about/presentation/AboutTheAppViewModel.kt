/*
 * Turns screen actions into tracking calls and one-off navigation events, and holds the screen's
 * view state. handleAction dispatches each action to a handler. The Discover Us handler resolves
 * its link directly. The terms and privacy policy handlers fetch theirs inside viewModelScope
 * coroutines, because the resolver's methods for those links suspend. The interface methods simply
 * forward to the events helper and the state store.
 */
package com.privorio.user_config.support.about.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Each tapped row is tracked first, then its document link is sent as an event. Back press sends
 * Close.
 */
internal class AboutTheAppViewModel(
    private val legalDocumentsStringResolver: LegalDocumentsUriResolver,
    private val tracker: AboutTheAppTracker,
    versionName: String
) : ViewModel(), ActionHandler<AboutTheAppAction>, ViewEventSource<AboutTheAppEvent>, ViewStateHolder<AboutTheAppViewState> {

    /**
     * Holds outgoing events: sendEvent, consumeEvent and getEvents all forward to this instance.
     */
    private val events = ViewModelEvents<AboutTheAppEvent>()

    /**
     * Starts as Default built from versionName, so the rows and version are present from the first
     * collection. setState, updateState and viewState forward to this store.
     */
    private val state = ViewStateStore<AboutTheAppViewState>(
        initialState = AboutTheAppViewState.Default(versionName = versionName)
    )

    /**
     * getDefaultUri does not suspend, so the event is sent directly in the caller's context
     * without starting a coroutine.
     */
    private fun onDefaultUrlClicked() {
        tracker.trackDiscoverUs()
        sendEvent(AboutTheAppEvent.OpenUrl.DiscoverUs(uri = legalDocumentsStringResolver.getDefaultUri()))
    }

    private fun onTermsAndConditionsClicked() {
        tracker.trackTermsAndConditions()
        // Tracking runs before the launch, so the tap is recorded even if the coroutine is
        // cancelled because the ViewModel is cleared before the link resolves.
        viewModelScope.launch {
            val uri = legalDocumentsStringResolver.getTermsAndConditionsUri()
            sendEvent(AboutTheAppEvent.OpenUrl.TermsAndConditions(uri = uri))
        }
    }

    private fun onPrivacyPolicyClicked() {
        tracker.trackPrivacyPolicy()
        viewModelScope.launch {
            val uri = legalDocumentsStringResolver.getPrivacyPolicyUri()
            sendEvent(AboutTheAppEvent.OpenUrl.PrivacyPolicy(uri = uri))
        }
    }

    /**
     * Every outgoing event, not just Close, goes through dismissEvent.
     */
    override fun sendEvent(event: AboutTheAppEvent) = events.sendEvent(event)
    override fun consumeEvent(event: AboutTheAppEvent?, eventToConsumeCallback: (AboutTheAppEvent) -> Unit) {
        events.consumeEvent(event, eventToConsumeCallback)
    }

    /**
     * Row taps arrive here through the action each row carries in the Default state.
     */
    override fun handleAction(action: AboutTheAppAction) {
        when (action) {
            AboutTheAppAction.DiscoverUs -> onDefaultUrlClicked()
            AboutTheAppAction.TermsAndConditions -> onTermsAndConditionsClicked()
            AboutTheAppAction.PrivacyPolicy -> onPrivacyPolicyClicked()
            // Back needs no tracking and no link lookup.
            AboutTheAppAction.Back -> sendEvent(AboutTheAppEvent.Close)
        }
    }

    override fun setState(newState: AboutTheAppViewState) = this.state.setState(newState)

    override fun updateState(function: (AboutTheAppViewState) -> AboutTheAppViewState) = state.updateState(function)

    override val viewState: StateFlow<AboutTheAppViewState> get() = state.viewState

    override fun getEvents(): Flow<AboutTheAppEvent?> = events.getEvents()

}
