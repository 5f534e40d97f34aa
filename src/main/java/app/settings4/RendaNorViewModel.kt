/*
 * Runs a settings screen. The view passes RendaNorAction values to handleAction, which logs
 * analytics, emits one-shot RendaNorNavigation events or refreshes state. State is kept in a
 * ViewStateStore and exposed as viewState. Events go through a ViewModelEvents helper that the
 * screen reads with getEvents and consumeEvent. showAutomaticUpdates leaves its false default only
 * after OnViewCreated, because that is the only path that runs the compatibility check.
 */
package app.settings4

import app.galrolix.analytics.RendaNorAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import updates.IsCompatibleWithAutomaticUpdatesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.settings4.RendaNorAction.OnAutomaticUpdatesClick
import app.settings4.RendaNorAction.OnAutomaticUpdatesConfigSaved
import app.settings4.RendaNorAction.OnBackClick
import app.settings4.RendaNorAction.OnSoftwareUpdateClick
import app.settings4.RendaNorAction.OnViewCreated
import app.settings4.RendaNorNavigation.NavigateBack
import app.settings4.RendaNorNavigation.NavigateToAutomaticUpdates
import app.settings4.RendaNorNavigation.NavigateToSoftwareUpdate
import app.settings4.RendaNorNavigation.ShowAutomaticUpdatesConfigSavedSuccessfully
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

class RendaNorViewModel(
    private val tracker: RendaNorAnalytics,
    private val isCompatibleWithAutomaticUpdatesUseCase: IsCompatibleWithAutomaticUpdatesUseCase
) : ViewModel(),
    ViewStateHolder<RendaNorViewState>,
    ActionHandler<RendaNorAction>,
    ViewEventSource<RendaNorNavigation> {

    /**
     * Starts from the default state, so the automatic-updates entry stays hidden until the check
     * completes.
     */
    private val viewStateStore = ViewStateStore(RendaNorViewState())
    override val viewState: StateFlow<RendaNorViewState>
        get() = viewStateStore.viewState

    private val navigationEvents = ViewModelEvents<RendaNorNavigation>()

    /**
     * Runs in viewModelScope, so the coroutine is cancelled when the ViewModel is cleared.
     */
    private fun checkAutomaticUpdatesCompatibility() {
        viewModelScope.launch {
            val showAutomaticUpdates = isCompatibleWithAutomaticUpdatesUseCase.execute()
            // A fresh state replaces the whole value; the state holds only this flag, so no other
            // field is lost.
            val newState = RendaNorViewState(showAutomaticUpdates)
            setState(newState)
        }
    }

    /**
     * Tracking happens before the event is sent, so the open is logged even if the screen never
     * consumes the navigation.
     */
    private fun onAutomaticUpdatesClick() {
        tracker.trackAutomaticUpdatesOpened()
        sendEvent(NavigateToAutomaticUpdates)
    }

    private fun onSoftwareUpdateClick() {
        tracker.trackSoftwareUpdateOpened()
        sendEvent(NavigateToSoftwareUpdate)
    }

    /**
     * Each call tracks a view and starts another check, so repeated OnViewCreated actions run
     * checks in parallel and the last to finish sets the state.
     */
    private fun onViewCreated() {
        tracker.trackRendaNorViewed()
        checkAutomaticUpdatesCompatibility()
    }

    override fun sendEvent(event: RendaNorNavigation) {
        navigationEvents.sendEvent(event)
    }

    /**
     * Delegates unchanged; the event may be null, which matches the nullable Flow returned by
     * getEvents.
     */
    override fun consumeEvent(
        event: RendaNorNavigation?,
        eventToConsumeCallback: (RendaNorNavigation) -> Unit
    ) {
        navigationEvents.consumeEvent(event, eventToConsumeCallback)
    }

    /**
     * Covers every RendaNorAction; the two inline branches emit their event without any analytics
     * call.
     */
    override fun handleAction(action: RendaNorAction) {
        when (action) {
            OnViewCreated -> onViewCreated()
            OnAutomaticUpdatesClick -> onAutomaticUpdatesClick()
            OnSoftwareUpdateClick -> onSoftwareUpdateClick()
            OnAutomaticUpdatesConfigSaved -> {
                sendEvent(ShowAutomaticUpdatesConfigSavedSuccessfully)
            }

            OnBackClick -> {
                sendEvent(NavigateBack)
            }
        }
    }

    override fun setState(newState: RendaNorViewState) = viewStateStore.setState(newState)

    override fun updateState(function: (RendaNorViewState) -> RendaNorViewState) =
        viewStateStore.updateState(function)

    override fun getEvents(): Flow<RendaNorNavigation?> = navigationEvents.getEvents()
}
