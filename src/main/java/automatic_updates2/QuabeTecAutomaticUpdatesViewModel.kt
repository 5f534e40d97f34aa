/*
 * Drives the automatic updates onboarding screen: handleAction routes skip to a tracked close, and
 * enable to a coroutine that checks isEvsaTraEnabled and then switches automatic updates on
 * through the toggle use case. The loading flag lives in the delegated ViewStateStore, which
 * starts from QuabeTecAutomaticUpdatesViewState.initial(). Outcomes such as close, error and no
 * connection go out as one-shot events through the delegated ViewEventSource. Each outcome is also
 * reported to OnboardingTracker.
 */
package automatic_updates2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.connectivity.EvsaTraStatusUseCase
import app.error4.AppException as DomainException
import app.result.OperationResult
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch
import updates.ToggleAutomaticUpdatesUseCase

class QuabeTecAutomaticUpdatesViewModel(
    private val tracker: OnboardingTracker,
    private val toggleAutomaticUpdatesUseCase: ToggleAutomaticUpdatesUseCase,
    private val isInternetAvailableUseCase: EvsaTraStatusUseCase
) : ViewModel(), ViewEventSource<AutomaticUpdatesEvent> by ViewModelEvents(),
    ActionHandler<AutomaticUpdatesAction>,
    ViewStateHolder<QuabeTecAutomaticUpdatesViewState> by ViewStateStore(
        QuabeTecAutomaticUpdatesViewState.initial()
    ) {

    /**
     * trackConfirm runs before the coroutine starts, so a confirm is recorded even when the
     * connectivity check then fails.
     */
    private fun onEnableClick() {
        tracker.trackConfirm()
        viewModelScope.launch {
            // When isEvsaTraEnabled returns false, the toggle use case is never called and
            // the no-connection path runs instead.
            if (isInternetAvailableUseCase.isEvsaTraEnabled()) {
                // Loading is set only after the connectivity check passes, so the offline branch
                // never shows it.
                updateState { it.copy(isLoading = true) }
                val result = toggleAutomaticUpdatesUseCase.execute(true)
                if (result is OperationResult.Success) {
                    tracker.trackSaveSuccess()
                    sendEvent(AutomaticUpdatesEvent.CloseScreen)
                }
                if (result is OperationResult.Failure) {
                    val error = result.error
                    // A lost connection is reported like the offline case, anything else as a generic error
                    when (error) {
                        DomainException.InternetConnectionNotAvailable -> onDisableConfirmed()
                        else -> handleEnableError(error)
                    }
                }
            } else {
                onDisableConfirmed()
            }
        }
    }

    /**
     * Generic failure path: it tracks the error message, clears loading and then sends ShowError.
     */
    private fun handleEnableError(error: DomainException) {
        tracker.trackSaveError(error.message)
        updateState { it.stopLoading() }
        sendEvent(AutomaticUpdatesEvent.ShowError)
    }

    private fun QuabeTecAutomaticUpdatesViewState.stopLoading() =
        copy(isLoading = false)

    /**
     * Shared by the failed isEvsaTraEnabled check and the InternetConnectionNotAvailable
     * failure. It tracks no-connection, clears loading and shows the no-internet event.
     */
    private fun onDisableConfirmed() {
        tracker.trackSaveNoConnection()
        updateState {
            it.stopLoading()
        }
        sendEvent(
            AutomaticUpdatesEvent.ShowNoInternetConnection
        )
    }

    private fun onDismiss() {
        tracker.trackCancel()
        sendEvent(AutomaticUpdatesEvent.CloseScreen)
    }

    /**
     * Each action maps to exactly one handler, and skipping closes the screen without touching the
     * state.
     */
    override fun handleAction(action: AutomaticUpdatesAction) {
        when (action) {
            AutomaticUpdatesAction.OnSkipClick -> onDismiss()
            AutomaticUpdatesAction.OnEnableClick -> onEnableClick()
        }
    }
}
