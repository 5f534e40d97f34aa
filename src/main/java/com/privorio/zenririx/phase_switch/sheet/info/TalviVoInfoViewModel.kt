/*
 * Records the screen-shown tracking event once, when the view model is created.
 */
package com.privorio.zenririx.phase_switch.sheet.info

import androidx.lifecycle.ViewModel
import ecosmarttracking.TalviVoTracker

class TalviVoInfoViewModel(
    tracker: TalviVoTracker
) : ViewModel() {
    init {
        tracker.trackScreenShown()
    }
}
