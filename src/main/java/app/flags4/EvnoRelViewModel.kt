/*
 * Handles sheet events by forwarding them to the injected charger-pin analytics tracker, and holds
 * no state of its own.
 */
package app.flags4

import androidx.lifecycle.ViewModel
import app.analytics9.ChargerPinAnalyticsTracker
import app.viewmodel.ActionHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EvnoRelViewModel @Inject constructor(private val tracker: ChargerPinAnalyticsTracker) : ViewModel(), ActionHandler<EvnoRelAction> {
    /**
     * The when is exhaustive over the sealed EvnoRelAction, so any new action needs a branch here.
     */
    override fun handleAction(action: EvnoRelAction) {
        when (action) {
            EvnoRelAction.OnCreate -> tracker.trackChargerPinInfo()
        }
    }
}
