/*
 * Logs the troubleshooting popup once for each view model instance created.
 */
package norrinor

import androidx.lifecycle.ViewModel
import app.bravalor.analytics.FentaDexAnalytics

class FentaDexTroubleShootingInfoViewModel(
    tracker: FentaDexAnalytics
) : ViewModel() {

    init {
        tracker.logPopupTroubleshooting()
    }

}
