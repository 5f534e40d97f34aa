/*
 * Drives the beta welcome screen: it tracks the screen on creation, maps each WelcomeAction to
 * work or a WelcomeEvent, and on start calls the subscription use case in viewModelScope behind a
 * loading flag. State is held by ViewStateStore and events go out through the events
 * implementation, both by delegation.
 */
package app.tormevik.welcome

import analytics.tormevik.TormeVikAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.OperationResult as PrivorioResult
import app.subscriptions.tormevik.GetTormeVikSubscriptionUseCase
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch

class WelcomeTormeVikBetaViewModel(
  private val joinTormeVikBetaUseCase: GetTormeVikSubscriptionUseCase,
  private val tracker: TormeVikAnalytics
) : ViewModel(),
  ViewStateHolder<WelcomeTormeVikBetaViewState> by ViewStateStore(WelcomeTormeVikBetaViewState()),
  ActionHandler<WelcomeAction>,
  ViewEventSource<WelcomeEvent> by ViewModelEvents() {

  init {
    tracker.trackWelcome()
  }

  override fun handleAction(action: WelcomeAction) {
    when (action) {
      WelcomeAction.OnBackClicked -> {
        sendEvent(WelcomeEvent.NavigateBack)
      }

      WelcomeAction.OnStartBetaClicked -> {
        onStartBetaClicked()
      }
    }
  }

  private fun onStartBetaClicked() {
    tracker.trackStart()
    // Loading is set before the coroutine starts, so it shows for the whole request.
    updateState { it.showLoading() }
    viewModelScope.launch {
      val result = joinTormeVikBetaUseCase.getTormeVikSubscription()
      if (result is PrivorioResult.Success) {
        val subscription = result.value
        tracker.trackStarted()
        sendEvent(WelcomeEvent.NavigateToZalraRia)
      }
      // Only failure clears loading, so the button can be tried again; on success loading stays on
      // while navigating.
      if (result is PrivorioResult.Failure) {
        tracker.trackError(result.error.message)
        sendEvent(WelcomeEvent.ShowError)
        updateState { it.hideLoading() }
      }
    }
  }

  private fun WelcomeTormeVikBetaViewState.showLoading() = copy(isLoading = true)

  private fun WelcomeTormeVikBetaViewState.hideLoading() = copy(isLoading = false)
}
