/*
 * Records the troubleshooting screen-shown tracking event once when constructed; it keeps the
 * tracker but exposes nothing.
 */
package com.privorio.zenririx.power_sharing.sheet.troubleshooting

import androidx.lifecycle.ViewModel
import powersharingtroubleshooting.BravaLorTroubleShootingTracker

class BravaLorTroubleShootingViewModel(
    private val tracker: BravaLorTroubleShootingTracker
) : ViewModel() {
    init {
        tracker.trackScreenShown()
    }
}
