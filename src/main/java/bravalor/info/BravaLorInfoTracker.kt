/*
 * Sends one analytics screen trace, popup_power_sharing_info; the Screen object is private to the
 * companion, so only trackPopupShown can send it.
 */
package bravalor.info

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import javax.inject.Inject

class BravaLorInfoTracker @Inject constructor(
        private val analytics: Analytics
) {

    fun trackPopupShown() = analytics.track(
            Trace.ScreenTrace(PopupBravaLorInfoScreen)
    )

    private companion object {

        object PopupBravaLorInfoScreen : Screen(
                value = "popup_power_sharing_info"
        )
    }
}
