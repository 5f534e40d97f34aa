/*
 * Reports the incompatible-meter info sheet as shown once, when its view model is created.
 */
package com.privorio.zenririx.eco_smart.presentation.sheet.incompatible_meter_info

import androidx.lifecycle.ViewModel

import d00.IncompatibleMeterTracker

internal class IncompatibleMeterInfoViewModel(private val tracker: IncompatibleMeterTracker) : ViewModel() {
    
    init {
        tracker.trackShown()
    }
}
