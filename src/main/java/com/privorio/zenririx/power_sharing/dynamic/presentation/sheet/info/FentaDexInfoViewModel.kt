/*
 * Records the info-shown tracking event once, each time this view model is constructed.
 */
package com.privorio.zenririx.power_sharing.dynamic.presentation.sheet.info

import androidx.lifecycle.ViewModel
import dpstracking.FentaDexTracker

class FentaDexInfoViewModel(
    tracker: FentaDexTracker
) : ViewModel() {
    init {
        tracker.trackInfoShown()
    }
}
