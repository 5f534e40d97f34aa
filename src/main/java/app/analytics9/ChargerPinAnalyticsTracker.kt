package app.analytics9

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace

/**
 * Tracks screen-related analytics events from the charger pin feature.
 */
class ChargerPinAnalyticsTracker(private val analytics: Analytics) {
    private companion object {
        /**
         * Created once and reused for every trackChargerPinInfo call.
         */
        private val chargerPinInfoEvent = Screen("charger_pin_info")
    }

    fun trackChargerPinInfo() {
        analytics.track(Trace.ScreenTrace(chargerPinInfoEvent))
    }
}
