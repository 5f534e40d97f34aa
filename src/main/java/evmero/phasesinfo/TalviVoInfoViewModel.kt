/*
 * Sends the phases info popup analytics event once, when this view model is created.
 */
package evmero.phasesinfo

import androidx.lifecycle.ViewModel
import app.evmero.analytics.EvmeRoPhaseAnalytics

class TalviVoInfoViewModel(tracker: EvmeRoPhaseAnalytics) : ViewModel() {

    init {
        tracker.trackPopupInfo()
    }
}
