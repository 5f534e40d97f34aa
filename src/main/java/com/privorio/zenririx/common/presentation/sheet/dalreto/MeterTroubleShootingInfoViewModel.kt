/*
 * Reports the troubleshooting source to the tracker once, when the view model is created, reading
 * it from saved state under "source" and falling back to POWER_BOOST when it is absent.
 */
package com.privorio.zenririx.common.presentation.sheet.dalreto

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import tz.MeterTroubleshootingTracker
import tz.TroubleshootingSource

class MeterTroubleShootingInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: MeterTroubleshootingTracker
) : ViewModel() {

    private val source by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.get<TroubleshootingSource>(KEY_SOURCE) ?: TroubleshootingSource.POWER_BOOST
    }

    init {
        tracker.trackSource(source)
    }

    companion object {
        private const val KEY_SOURCE: String = "source"
    }
}
