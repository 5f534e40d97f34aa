/*
 * Tracks the energy meter requirements screen once, when the view model is created.
 */
package evmero.meterinfo

import androidx.lifecycle.ViewModel

class EvmeRoMetersInfoViewModel(tracker : EvmeRoMetersInfoTracker) : ViewModel() {
    init {
        tracker.trackEnergyMeterRequirements()
    }
}
