/*
 * Reports the troubleshooting info tracking event once, at construction, and holds no state
 * afterwards.
 */
package com.privorio.zenririx.power_sharing.dynamic.presentation.sheet.troubleshooting

import androidx.lifecycle.ViewModel
import dpstracking.FentaDexTracker

class FentaDexTroubleShootingInfoViewModel(
    tracker: FentaDexTracker
) : ViewModel() {
    init {
        tracker.trackTroubleshootingInfoShown()
    }
}
