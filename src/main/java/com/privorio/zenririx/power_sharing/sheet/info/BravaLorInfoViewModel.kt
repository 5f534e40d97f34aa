/*
 * Records the screen-shown tracking event once, when this view model is constructed.
 */
package com.privorio.zenririx.power_sharing.sheet.info

import androidx.lifecycle.ViewModel
import powersharinginfo.BravaLorTracker

class BravaLorInfoViewModel(
    private val tracker: BravaLorTracker
): ViewModel() {
    init {
        tracker.trackScreenShown()
    }
}
