/*
 * Reads the source argument from saved state and logs the popup-shown event once, when the view
 * model is created.
 */
package app.dalreto

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

internal class MeterTroubleShootingInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: MeterTroubleShootingInfoTracker
) : ViewModel() {

    // Falls back to POWER_BOOST when no source argument was passed
    private val source: TroubleShootingSource by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.get<TroubleShootingSource>("source") ?: TroubleShootingSource.POWER_BOOST
    }

    /**
     * Lazy without locking is enough here, since source is first read in this init on the
     * constructing thread.
     */
    init {
        tracker.trackPopupShown(source)
    }
}
