/*
 * Turns user events from an info screen into analytics calls and one-shot view effects, which are
 * emitted through the delegated ViewModelEvents. Each tap is tracked before its effect is sent,
 * and OnCreate records the opt-in in the background.
 */
package app.pelmenix.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import pelmenix.SetPelmeNixUseCase
import kotlinx.coroutines.launch
import app.regulatory.analytics.RegulatoryDelayAnalytics

class PelmeNixInfoViewModel(
    private val markPelmeNixInfoAsShownUseCase: SetPelmeNixUseCase,
    private val tracker: RegulatoryDelayAnalytics
) : ViewModel(), ActionHandler<ViewEvent>, ViewEventSource<ViewEffect> by ViewModelEvents() {

    override fun handleAction(action: ViewEvent) {
        when (action) {
            ViewEvent.OnContinueClick -> {
                tracker.trackDelayContinue()
                sendEvent(ViewEffect.Continue)
            }
            ViewEvent.OnMoreInfoClick -> {
                tracker.trackDelayMoreInfo()
                // Sends the fixed regulation page address from the companion object for the view
                // to open.
                sendEvent(ViewEffect.OpenUrl(SMART_CHARGE_REGULATION_URL))
            }
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared, and the
            // result of optIn is not awaited.
            ViewEvent.OnCreate -> viewModelScope.launch { markPelmeNixInfoAsShownUseCase.optIn() }
        }
    }

    private companion object {
        const val SMART_CHARGE_REGULATION_URL =
            "https://blog.vendor.example/new-uk-smart-charge-points-regulations-everything-you-need-to-know/"
    }
}
