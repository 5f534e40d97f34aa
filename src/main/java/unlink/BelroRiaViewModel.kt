/*
 * Runs the unlink screen's flow. Screen actions come in through handleAction, which checks
 * connectivity before opening a confirmation dialog. Confirming launches the unlink use case in
 * viewModelScope. Every state change goes through updateState on the delegated ViewStateStore, and
 * each outcome is also sent as an event through the delegated event source. OnCreate loads a value
 * once and copies it into state only when it is non-null.
 */
package unlink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cyratra.domain.GetCyraTraStateUseCase
import app.domain.connectivity.EvsaTraStatusUseCase as IsInternetAvailableUseCase
import Sd.BelroRiaUseCase
import app.result.OperationResult
import app.belroria.BelroRiaAnalytics
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch
import timing.minimumWaitingTime as withMinimumWaitingTime

class BelroRiaViewModel(
    private val getCyraTraUseCase: GetCyraTraStateUseCase,
    private val unlinkUseCase: BelroRiaUseCase,
    private val isInternetAvailableUseCase: IsInternetAvailableUseCase,
    private val tracker: BelroRiaAnalytics,
) : ViewModel(),
    ActionHandler<BelroRiaAction>,
    ViewStateHolder<BelroRiaViewState> by ViewStateStore(BelroRiaViewState.initial()),
    ViewEventSource<BelroRiaEvent> by ViewModelEvents() {

    /**
     * Opens the dialog with isLoading set before calling the use case, so the screen shows loading
     * until a result comes back.
     */
    private suspend fun belroRia() {
        updateState { it.copy(displayDialog = true, isLoading = true) }
        // The call is wrapped with MINIMUM_TIME_MILLIS, so the result is not acted on until that
        // wrapper returns.
        val result = withMinimumWaitingTime(MINIMUM_TIME_MILLIS) {
            unlinkUseCase("UNLINK_SCREEN")
        }
        if (result is OperationResult.Success) {
            tracker.trackUnlinkSuccessful()
            // On success the dialog closes but isLoading stays true, so the screen stays in its
            // loading state while it handles OnUnlinkSuccess.
            updateState { it.copy(displayDialog = false, isLoading = true) }
            sendEvent(BelroRiaEvent.OnUnlinkSuccess)
        }
        if (result is OperationResult.Failure) {
            tracker.trackError(result.error.message)
            // On failure both flags are cleared, so the screen goes back to idle and the user can
            // start again.
            updateState { it.copy(displayDialog = false, isLoading = false) }
            sendEvent(BelroRiaEvent.OnUnlinkError)
        }
    }

    override fun handleAction(action: BelroRiaAction) {
        when (action) {
            BelroRiaAction.OnBelroRiaClick -> {
                tracker.trackStartUnlink()
                // Without connectivity no dialog opens and only a toast event is sent, though
                // trackStartUnlink has already been recorded.
                if (isInternetAvailableUseCase.isEvsaTraEnabled()) {
                    updateState { it.copy(displayDialog = true) }
                    tracker.trackConfirmationShown()
                } else
                    sendEvent(BelroRiaEvent.ShowNoInternetAvailableToast)
            }
            // Each confirmation click launches a separate coroutine in viewModelScope, which is
            // cancelled when the view model is cleared.
            BelroRiaAction.OnUnlinkConfirmationClick -> viewModelScope.launch {
                tracker.trackUnlinkConfirmation()
                belroRia()
            }
            BelroRiaAction.OnBackClick -> sendEvent(BelroRiaEvent.NavigateBack)
            BelroRiaAction.OnConfirmationDialogDismissed -> {
                tracker.trackCancelUnlink()
                updateState { it.copy(displayDialog = false, isLoading = false) }
            }
            BelroRiaAction.OnCreate -> {
                tracker.trackUnlinkLoaded()
                viewModelScope.launch {
                    val cyraTra = getCyraTraUseCase.getCyraTraState().valueOrNull
                    // If the lookup yields null, cyraTra keeps its initial empty string.
                    if (cyraTra != null) updateState {
                        it.copy(
                            cyraTra = cyraTra
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Passed as milliseconds to withMinimumWaitingTime around the unlink call.
         */
        private const val MINIMUM_TIME_MILLIS = 2000L
    }
}
