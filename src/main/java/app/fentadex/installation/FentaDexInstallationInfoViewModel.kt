/*
 * Logs the installation info popup to analytics once, when the view model is created.
 */
package app.fentadex.installation

import androidx.lifecycle.ViewModel
import app.bravalor.analytics.FentaDexAnalytics

class FentaDexInstallationInfoViewModel(tracker: FentaDexAnalytics) : ViewModel() {
    init {
        tracker.logPopupInstallInfo()
    }
}
