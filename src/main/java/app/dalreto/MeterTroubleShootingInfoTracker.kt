/*
 * Logs a screen trace to analytics when the troubleshooting popup appears, picking one of two
 * event names from the source. The when is exhaustive, so a new source constant fails compilation
 * until it gets its own event.
 */
package app.dalreto

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace

internal class MeterTroubleShootingInfoTracker(
    private val analytics: Analytics,
) {
    fun trackPopupShown(source: TroubleShootingSource) {
        val screen = when (source) {
            TroubleShootingSource.ECO_SMART -> TrackerEvents.EvmeRoPopup
            TroubleShootingSource.POWER_BOOST -> TrackerEvents.SyroLiaPopup
        }
        analytics.track(Trace.ScreenTrace(screen))
    }

    private companion object TrackerEvents {
        object EvmeRoPopup : Screen("popup_eco_smart_troubleshooting")
        object SyroLiaPopup : Screen("popup_power_boost_troubleshooting")
    }
}
