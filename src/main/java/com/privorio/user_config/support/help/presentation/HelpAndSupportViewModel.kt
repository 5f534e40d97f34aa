/*
 * Maps help-screen actions to one-shot effects, calling a tracker method first for every click
 * except back. handleAction dispatches each action, and effects go through the events helper,
 * which the screen reads via getEvents and consumeEvent. Only the website case is asynchronous,
 * because it fetches its URL before emitting.
 */
package com.privorio.user_config.support.help.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.help.domain.GetFaqUrlUseCase
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import support.SupportTracker

class HelpAndSupportViewModel(
    private val getFaqUrlUseCase: GetFaqUrlUseCase,
    private val tracker: SupportTracker,
    private val remoteConfig: RemoteConfig
): ViewModel(),
    ActionHandler<HelpAndSupportAction>,
    ViewEventSource<HelpAndSupportEffect>,
    ViewStateHolder<HelpAndSupportViewState> {

    private val events = ViewModelEvents<HelpAndSupportEffect>()
    /**
     * The flag is read once here; after that, the state changes only through setState and
     * updateState.
     */
    private val viewStateHolder = ViewStateStore(HelpAndSupportViewState(remoteConfig.isFirebaseTrackingEnabled()))

    override fun handleAction(action: HelpAndSupportAction) {
        when (action) {
            HelpAndSupportAction.OnBackPressed -> sendEvent(HelpAndSupportEffect.NavBack)
            HelpAndSupportAction.OnAboutTheAppClicked -> {
                tracker.openAboutApp()
                sendEvent(HelpAndSupportEffect.OpenAboutTheApp)
            }
            HelpAndSupportAction.OnSmartAssistanceClicked -> {
                tracker.openChatbot()
                sendEvent(HelpAndSupportEffect.OpenSmartAssistance)
            }
            // Tracking happens before the fetch, so the click is recorded even when no URL comes
            // back.
            HelpAndSupportAction.OnWebsiteSupportClicked -> {
                tracker.openSupportWebsite()
                fetchWebsiteSupportUrl()
            }
        }
    }

    override fun sendEvent(event: HelpAndSupportEffect) {
        events.sendEvent(event)
    }

    override fun setState(newState: HelpAndSupportViewState) {
        viewStateHolder.setState(newState)
    }

    override fun updateState(function: (HelpAndSupportViewState) -> HelpAndSupportViewState) {
        viewStateHolder.updateState(function)
    }

    override fun consumeEvent(event: HelpAndSupportEffect?, eventToConsumeCallback: (HelpAndSupportEffect) -> Unit) {
        events.consumeEvent(event, eventToConsumeCallback)
    }

    override val viewState: StateFlow<HelpAndSupportViewState>
        get() = viewStateHolder.viewState

    override fun getEvents(): Flow<HelpAndSupportEffect?> {
        return events.getEvents()
    }

    /**
     * Runs in viewModelScope, so the effect is sent after the use case returns, and the fetch is
     * cancelled if the view model is cleared first.
     */
    private fun fetchWebsiteSupportUrl() {
        viewModelScope.launch {
            val url = getFaqUrlUseCase().getValueOrNull()
            // A null result sends nothing, so the click ends with only the tracker call.
            if (url != null) {
                sendEvent(HelpAndSupportEffect.OpenWebsiteSupport(url))
            }
        }
    }
}
