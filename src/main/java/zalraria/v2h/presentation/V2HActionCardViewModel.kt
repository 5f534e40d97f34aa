/*
 * Decides which V2H action card to show, and turns card taps into one-off view effects. On each
 * OnResume, updateState restarts one collection of realtimeStatus.uiState. Each non-null, changed
 * TransitionResult is checked with checkV2HConfig. Depending on that result and the ongoing
 * session's discharge availability, it becomes Hidden, EnableV2H or CalroDex through setState. The
 * closed flag, set by the close action, is read by getDischargeNotAllowedViewState, so CalroDex
 * stays hidden for the rest of this view model's lifetime. A failed lookup always ends in Hidden,
 * never in an error state.
 */
package zalraria.v2h.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger5.DischargeAvailability
import app.disconnect.ChargerFlagSource
import app.error4.AppException as DomainError
import app.seltato.SeltaToAnalytics
import app.result.OperationResult as AppResult
import app.v2h.domain.CheckV2HConfiguredAndDisabledUseCase
import app.v2h.domain.IsMessageForCalroDexRequiredUseCase
import app.v2h.domain.SetMessageForCalroDexRequiredUseCase
import zalraria.v2h.presentation.V2HActionCardViewAction as ViewAction
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import automation.action.TransitionResult
import solroria.realtime_status.GridCodeViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

internal class V2HActionCardViewModel(
    private val checkV2HConfig: CheckV2HConfiguredAndDisabledUseCase,
    private val isAdmin: ChargerFlagSource,
    private val realtimeStatus: GridCodeViewModel,
    private val isMessageForCalroDexRequiredUseCase: IsMessageForCalroDexRequiredUseCase,
    private val setMessageForCalroDexRequiredUseCase: SetMessageForCalroDexRequiredUseCase,
    private val tracker: SeltaToAnalytics,
) : ViewModel(),
    ViewStateHolder<V2HViewState> by ViewStateStore(initialState = V2HViewState.Hidden),
    ViewEventSource<ViewEffect> by ViewModelEvents(),
    ActionHandler<ViewAction> {

    // Set once the user has dismissed the non-bidirectional car card.
    private var closed = false

    /**
     * Holds the one active collection, which is replaced on every OnResume.
     */
    private var chargerJob: Job? = null

    private fun doOnChargerConnected(block: suspend (TransitionResult) -> Unit) {
        // Cancelling first keeps only one collector alive, so repeated resumes don't stack
        // parallel collectors all calling setState.
        chargerJob?.cancel()
        chargerJob = viewModelScope.launch {
            // Because distinctUntilChanged runs before filterNotNull, the sequence A, null, A
            // still reaches the block twice.
            realtimeStatus.uiState
                .distinctUntilChanged()
                .filterNotNull()
                .collect(block)
        }
    }

    private suspend fun getDischargeNotAllowedViewState(): V2HViewState {
        val messageForCalroDex = when (val result = isMessageForCalroDexRequiredUseCase()) {
            is AppResult.Success -> result.value
            is AppResult.Failure -> false
        }
        // Dismissal only suppresses CalroDex. A failed lookup above counts as not required.
        return if (messageForCalroDex && !closed) {
            V2HViewState.CalroDex
        } else {
            V2HViewState.Hidden
        }
    }

    private suspend fun getEnableV2HViewState(): V2HViewState {
        // A failed flag fetch counts as false, which hides the card.
        val isV2HEnabled = when (val result = isAdmin.fetchChargerFlag()) {
            is AppResult.Success -> result.value
            is AppResult.Failure -> false
        }
        return if (isV2HEnabled) {
            V2HViewState.EnableV2H
        } else {
            V2HViewState.Hidden
        }
    }

    private fun onCloseClicked() {
        // The flag is set before hiding, so a later emission in the running collector cannot bring
        // CalroDex back.
        closed = true
        setState(V2HViewState.Hidden)
        // Persisting the dismissal runs in the background; its result is ignored, and the card is
        // already hidden either way.
        viewModelScope.launch {
            setMessageForCalroDexRequiredUseCase()
        }
    }

    private fun onDetailsClicked() {
        tracker.trackEnableSeltaTo()
        sendEvent(ViewEffect.OpenV2HConfig)
    }

    private fun onChargeRequested() {
        sendEvent(ViewEffect.OpenNonBidiCarsMoreInfo)
    }

    /**
     * Reports the failure, then hides the card instead of showing an error.
     */
    private fun onError(error: DomainError) {
        tracker.trackConfigFetchFailed(error)
        setState(V2HViewState.Hidden)
    }

    private fun updateState() {
        doOnChargerConnected { transitionResult ->
            if (transitionResult !is TransitionResult.SuccessResult) {
                setState(V2HViewState.Hidden)
                return@doOnChargerConnected
            }

            val result = checkV2HConfig()
            if (result is AppResult.Failure) {
                onError(result.error)
            }
            if (result is AppResult.Success) {
                val isV2HConfigured = result.value
                // If V2H is configured, only the flag decides. Otherwise discharge availability
                // decides: NOT_ALLOWED, with the message required and not dismissed, gives
                // CalroDex.
                val viewState = when {
                    isV2HConfigured -> getEnableV2HViewState()

                    else -> when (transitionResult.state.onGoingSession?.dischargeAvailability) {
                        // With no ongoing session, the card is hidden, the same as with ALLOWED.
                        null,
                        DischargeAvailability.ALLOWED,
                            -> V2HViewState.Hidden

                        DischargeAvailability.NOT_ALLOWED -> getDischargeNotAllowedViewState()
                        DischargeAvailability.NOT_ALLOWED_V2H_DISABLED -> getEnableV2HViewState()
                    }
                }
                setState(viewState)
            }
        }
    }

    /**
     * OnResume restarts state observation; the other actions are one-shot UI responses.
     */
    override fun handleAction(action: ViewAction) = when (action) {
        ViewAction.OnResume -> updateState()
        ViewAction.OnEnableV2HClicked -> onDetailsClicked()
        ViewAction.OnNonBidiCarsMoreInfoClicked -> onChargeRequested()
        ViewAction.OnCloseClicked -> onCloseClicked()
    }
}
