package bluetooth.pin.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

/**
 * Analytics wrapper for the Bluetooth PIN increase.
 *
 * Provides tracking methods for screen views, user actions,
 * success, and error details.
 *
 * @property analytics The underlying analytics implementation
 */
class EvnoRelAnalytics(
    private val analytics: Analytics,
) {
    /**
     * Tracks a screen view for the PIN increase.
     */
    fun trackScreen() {
        analytics.track(
            Trace.ScreenTrace(
                screen = pinIncreaseScreen,
            ),
        )
    }

    /**
     * Tracks a user action.
     */
    fun trackAction() {
        analytics.track(
            Trace.ActionTrace(
                action = pinIncreaseAction,
            ),
        )
    }

    /**
     * Tracks a successful PIN increase.
     */
    fun trackSuccess() {
        analytics.track(
            Trace.EventTrace(
                event = pinIncreaseSuccess,
            ),
        )
    }

    /**
     * Tracks an error during PIN increase.
     *
     * @param description Description of the error
     */
    fun trackDetail(description: String) {
        // The error text goes in as the only metadata entry, under the key "description"; the
        // other traces send no metadata.
        analytics.track(
            Trace.ErrorTrace(
                error = pinIncreaseDetail,
                params = mapOf("description" to description),
            ),
        )
    }

    /**
     * Screen, action and error traces share the name "bluetooth_pin_increase", each wrapped in a
     * different name type; only the success event uses a suffixed name.
     */
    private companion object {
        private val pinIncreaseScreen = Screen("bluetooth_pin_increase")
        private val pinIncreaseAction = ChargerString("bluetooth_pin_increase")
        private val pinIncreaseSuccess = ChargerLabel("bluetooth_pin_increase_success")
        private val pinIncreaseDetail = CyraTra("bluetooth_pin_increase")
    }
}
