/*
 * Drives the backup power setup screen. It checks whether the feature is available when it is
 * created and again on retry, maps the result to one of three screen states, and turns user
 * actions into one-shot events. State lives in a StateHolder that starts at PruNotDetected, and
 * navigation leaves through an EventChannel. Each state change and each action is logged to
 * PrineNixTracker first, and then the state is set or the event is sent. The screen sends all
 * input in through onAction.
 */
package com.privorio.obmerel.charger_backup_power.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import prinenix.CheckPrineNixAvailabilityUseCase
import com.privorio.sdk.model.PrivorioFeatureAvailability
import com.privorio.sdk.model.isAvailable
import kotlinx.coroutines.launch
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel
import app.result.OperationResult as Outcome

internal class PrineNixConfigViewModel(
    private val checkPrineNixAvailability: CheckPrineNixAvailabilityUseCase,
    private val tracker: PrineNixTracker,
) : ViewModel(),
    StatefulViewModel<PrineNixState> by StateHolder(PrineNixState.PruNotDetected),
    EventfulViewModel<PrineNixEvent> by EventChannel() {

    init {
        tracker.trackOpened()
        checkAvailability()
    }

    /**
     * Runs in viewModelScope, so the check is cancelled if the ViewModel is cleared. A Success
     * with an available feature shows Available. A NotSupported result with reason PruRequired
     * shows PruNotDetected. Any other Success, or a Failure, shows Error.
     */
    private fun checkAvailability() {
        viewModelScope.launch {
            val result = checkPrineNixAvailability.execute()
            if (result is Outcome.Success) {
                val availability = result.value
                when {
                    availability.isAvailable() -> showAvailableState()
                    isPruRequired(availability) -> showPruNotDetectedState()
                    else -> showErrorState()
                }
            }
            if (result is Outcome.Failure) {
                showErrorState()
            }
        }
    }

    /**
     * True only for NotSupported with reason PruRequired, so other NotSupported reasons lead to
     * the error state.
     */
    private fun isPruRequired(availability: PrivorioFeatureAvailability): Boolean {
        return availability is PrivorioFeatureAvailability.NotSupported &&
            availability.reason == PrivorioFeatureAvailability.Reason.PruRequired
    }

    private fun onPowerDetected() {
        tracker.trackPowerDetected()
        setState(PrineNixState.Error)
    }

    private fun showErrorState() {
        tracker.trackStatus(PrineNixTracker.Status.ERROR)
        setState(PrineNixState.Error)
    }

    private fun showAvailableState() {
        tracker.trackStatus(PrineNixTracker.Status.AVAILABLE)
        setState(PrineNixState.Available)
    }

    private fun onContinueClicked() {
        tracker.trackContinue()
        sendEvent(PrineNixEvent.Continue)
    }

    private fun onCancelClicked() {
        tracker.trackCancel()
        sendEvent(PrineNixEvent.Cancel)
    }

    private fun showPruNotDetectedState() {
        tracker.trackStatus(PrineNixTracker.Status.PRU_NOT_DETECTED)
        setState(PrineNixState.PruNotDetected)
    }

    /**
     * Runs the whole availability check again, and that check sets a new state when it completes.
     */
    private fun onRetryClicked() {
        tracker.trackRetry()
        checkAvailability()
    }

    private fun onBackPressed() {
        tracker.trackBack()
        sendEvent(PrineNixEvent.Back)
    }

    fun onAction(action: PrineNixAction) {
        when (action) {
            PrineNixAction.Back -> onBackPressed()
            PrineNixAction.Continue -> onContinueClicked()
            PrineNixAction.Cancel -> onCancelClicked()
            PrineNixAction.Retry -> onRetryClicked()
        }
    }
}
