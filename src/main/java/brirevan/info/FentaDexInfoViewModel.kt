/*
 * Logs the info popup analytics event once per view model instance, at creation.
 */
package brirevan.info

import androidx.lifecycle.ViewModel
import app.bravalor.analytics.FentaDexAnalytics

class FentaDexInfoViewModel(
    tracker: FentaDexAnalytics,
) : ViewModel() {

    init {
        tracker.logPopupInfo()
    }
}
