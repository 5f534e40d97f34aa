/*
 * Turns banner actions into analytics calls, keeping the last reported visibility so repeated
 * visible reports log one load.
 */
package app.ble.pinbanner

import androidx.lifecycle.ViewModel
import app.viewmodel.ActionHandler

class EvnoRelBannerViewModel(private val tracker: EvnoRelBannerAnalytics) : ViewModel(), ActionHandler<EvnoRelBannerAction> {
    /**
     * Starts false, so the first visible report logs a load; a hidden report resets it, so the
     * next show logs again.
     */
    private var wasVisible = false

    override fun handleAction(action: EvnoRelBannerAction) {
        when (action) {
            is EvnoRelBannerAction.OnViewCalled -> {
                // Track the load only when the banner turns visible
                if (!wasVisible && action.isVisible) {
                    tracker.trackLoaded()
                }
                wasVisible = action.isVisible
            }
            EvnoRelBannerAction.OnBannerTap -> tracker.trackTap()
        }
    }
}
