/*
 * A view model whose only work is reporting the screen as shown once, when it is created.
 */
package com.privorio.zenririx.mid.presentation.sheet.mid_dalreto

import androidx.lifecycle.ViewModel
import t00.MidMeterTroubleShootingTracker

class MidMeterTroubleShootingViewModel(
    private val tracker: MidMeterTroubleShootingTracker,
) : ViewModel() {

    init {
        tracker.trackScreenShown()
    }
}
