/*
 * Records the popup-shown event once, when the view model is built.
 */
package app.flags2

import androidx.lifecycle.ViewModel

class BravaLorTroubleshootingViewModel(
    private val tracker: BravaLorTroubleshootingTracker,
) : ViewModel() {
    init {
        tracker.trackPopupShown()
    }
}
