/*
 * Turns welcome email screen actions into state updates, analytics calls and navigation events.
 * Each action enters through handleAction, which routes it to a private handler. The typed email
 * lives only in the view state: edits write it there and Continue reads it back. Continue stores a
 * valid email before navigating, while Skip calls the cancel use case and navigates to the same QR
 * scan screen without any check.
 */
package com.privorio.link_charger.presentation.welcome_email

import androidx.lifecycle.ViewModel
import app.util5.isValidEmail
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import onboarding.analytics.WelcomeEmailAnalytics
import jalbemex.domain.use_case.CancelTransferUseCase
import jalbemex.domain.use_case.SetNewOwnerEmailUseCase

class WelcomeEmailViewModel(
    private val storeNewOwnerEmailUseCase: SetNewOwnerEmailUseCase,
    private val clearNewOwnerEmailUseCase: CancelTransferUseCase,
    private val tracker: WelcomeEmailAnalytics,
) : ViewModel(),
    ViewStateHolder<WelcomeEmailViewState> by ViewStateStore(WelcomeEmailViewState()),
    ViewEventSource<WelcomeEmailEvent> by ViewModelEvents(),
    ActionHandler<WelcomeEmailAction> {
    override fun handleAction(action: WelcomeEmailAction) {
        when (action) {
            WelcomeEmailAction.OnCreateView -> tracker.trackWelcomeViewed()
            WelcomeEmailAction.OnBackClick -> {
                sendEvent(WelcomeEmailEvent.CloseScreen)
            }

            WelcomeEmailAction.OnContinueClick -> {
                onContinueClick()
            }

            WelcomeEmailAction.OnSkipClick -> {
                onSkipClick()
            }

            is WelcomeEmailAction.OnEmailChanged -> {
                onEmailChanged(email = action.email)
            }
        }
    }

    private fun onContinueClick() {
        tracker.trackContinueTap()
        val email = this.viewState.value.email
        // An invalid email only sets isEmailValid to false, keeping the typed text and sending no
        // event, so the user stays on the screen.
        if (email.isValidEmail()) {
            storeNewOwnerEmailUseCase.setNewOwnerEmail(email)
            sendEvent(WelcomeEmailEvent.NavigateToScanQrScreen)
        } else {
            updateState { invalidState ->
                invalidState.copy(isEmailValid = false)
            }
        }
    }

    /**
     * Every edit resets isEmailValid to true, so an error raised by Continue clears as soon as the
     * user types again.
     */
    private fun onEmailChanged(email: String) {
        updateState { state ->
            state.copy(email = email, isEmailValid = true, isEmailEmpty = email.isEmpty())
        }
    }

    /**
     * Skip leads to the same destination as a valid Continue but never reads or validates the
     * email in state.
     */
    private fun onSkipClick() {
        tracker.trackSkipTap()
        clearNewOwnerEmailUseCase.cancel()
        sendEvent(WelcomeEmailEvent.NavigateToScanQrScreen)
    }
}
