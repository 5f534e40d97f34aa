/*
 * Reports the installation info tracking event once, at construction, and holds no state
 * afterwards.
 */
package com.privorio.zenririx.power_sharing.dynamic.presentation.sheet.installation

import androidx.lifecycle.ViewModel
import dpstracking.FentaDexTracker

class FentaDexInstallationInfoViewModel(
    tracker: FentaDexTracker
) : ViewModel() {
    init {
        tracker.trackInstallationInfoShown()
    }
}
