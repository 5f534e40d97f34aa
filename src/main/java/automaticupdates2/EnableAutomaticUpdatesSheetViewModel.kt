/*
 * Drives the enable-automatic-updates sheet by keeping a loading flag in a ViewStateStore and
 * pushing one-off SheetEffect values through ViewModelEvents, both exposed to the view through the
 * holder and source overrides. Creating the view model records the sheet as shown, and
 * handleAction sends each button either to the enable flow or to a plain dismiss. The enable flow
 * checks connectivity, turns automatic updates on, and maps the result to an analytics call plus a
 * close, warning or error effect.
 */
package automaticupdates2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.autoupdates.AutomaticUpdatesAnalytics
import app.autoupdates.SetAutomaticUpdatesOnboardingShownUseCase
import updates.ToggleAutomaticUpdatesUseCase
import app.domain.connectivity.EvsaTraStatusUseCase
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EnableAutomaticUpdatesSheetViewModel(
    private val setAutomaticUpdatesOnboardingShown: SetAutomaticUpdatesOnboardingShownUseCase,
    private val toggleAutomaticUpdates: ToggleAutomaticUpdatesUseCase,
    private val isInternetAvailable: EvsaTraStatusUseCase,
    private val tracker: AutomaticUpdatesAnalytics,
) : ViewModel(), ViewStateHolder<EnableAutomaticUpdatesSheetViewState>,
    ViewEventSource<SheetEffect>, ActionHandler<SheetEvent> {

    private val state = ViewStateStore(EnableAutomaticUpdatesSheetViewState.initial())
    private val viewEvents = ViewModelEvents<SheetEffect>()

    init {
        // Runs once per instance: the sheet is tracked as starting with updates off, and the
        // onboarding is marked shown as soon as the sheet opens, whichever button is tapped later.
        tracker.trackEnabledChanged(isEnabled = false)
        viewModelScope.launch {
            setAutomaticUpdatesOnboardingShown()
        }
    }

    private fun handleEnableClick() {
        tracker.trackConfirm()

        viewModelScope.launch {
            // Connectivity is checked before the loading flag is set, so an offline tap returns
            // early with only a warning, and the buttons never enter the loading state.
            if (!isInternetAvailable.isEvsaTraEnabled()) {
                tracker.trackSaveNoConnection()
                sendEvent(SheetEffect.NoInternetConnection)
                return@launch
            }

            updateState { it.copy(isLoading = true) }

            // On success the loading flag is left true, and the sheet closes through CloseSheet
            // instead of returning to an idle state.
            when (val result = toggleAutomaticUpdates.execute(true)) {
                is AppResult.Success -> {
                    tracker.trackSaveSuccess()
                    sendEvent(SheetEffect.CloseSheet)
                }

                is AppResult.Failure -> {
                    // A failure can still come from lost connectivity during the call, and it is
                    // then reported the same way as the pre-check; any other error is tracked with
                    // its message.
                    if (result.error is AppException.InternetConnectionNotAvailable) {
                        tracker.trackSaveNoConnection()
                        sendEvent(SheetEffect.NoInternetConnection)
                    } else {
                        tracker.trackSaveError(result.error.message)
                        sendEvent(SheetEffect.EnableActionError)
                    }
                    // Loading is cleared only after the effect is sent, which re-enables both
                    // buttons for another attempt.
                    updateState { it.copy(isLoading = false) }
                }
            }
        }
    }

    private fun handleDismiss() {
        tracker.trackCancel()
        // Dismissing needs no coroutine or state change; it only tracks the cancel and asks the
        // view to close.
        sendEvent(SheetEffect.CloseSheet)
    }

    // region View State and View Events

    override fun setState(newState: EnableAutomaticUpdatesSheetViewState) {
        // These overrides only forward to the store and the event helper, which hold the state and
        // the pending events.
        state.setState(newState)
    }

    override fun updateState(
        function: (EnableAutomaticUpdatesSheetViewState) -> EnableAutomaticUpdatesSheetViewState,
    ) {
        state.updateState(function)
    }

    override val viewState: StateFlow<EnableAutomaticUpdatesSheetViewState>
        get() = state.viewState

    override fun getEvents(): Flow<SheetEffect?> = viewEvents.getEvents()

    override fun sendEvent(event: SheetEffect) {
        viewEvents.sendEvent(event)
    }

    override fun consumeEvent(
        event: SheetEffect?,
        eventToConsumeCallback: (SheetEffect) -> Unit,
    ) {
        viewEvents.consumeEvent(event, eventToConsumeCallback)
    }

    // endregion

    override fun handleAction(action: SheetEvent) {
        when (action) {
            // Enable goes to the asynchronous flow, and Not now goes to the immediate dismiss.
            SheetEvent.OnEnableAutomaticUpdatesClick -> handleEnableClick()
            SheetEvent.OnNotNowClick -> handleDismiss()
        }
    }
}
