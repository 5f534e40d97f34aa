/*
 * Reports pin-code screen analytics. Opening the screen is sent as a screen trace and success as
 * an event trace. Each pin attempt is sent as an error trace named "installer_code", with
 * parameters for the attempt counter and the pin method.
 */
package app.pincode.analytics

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Screen
import app.security.model.PinCodeState

class PinCodeTracker(private val analytics: Analytics) {
    fun trackView() = analytics.track(AnalyticsEvent.ScreenTrace(InstallerCodeViewEvent))
    fun trackSuccess() = analytics.track(AnalyticsEvent.EventTrace(InstallerCodeSuccessEvent))
    fun trackPinAttempt(pinCodeMethod: PinCodeState?, pin: String, attempts: Int) =
        analytics.track(AnalyticsEvent.ErrorTrace(EVENT_NAME, buildParams(pinCodeMethod, pin, attempts)))

    /**
     * trackPinAttempt always passes a non-null attempts, so "counter" is always set there;
     * "pin_method" is left out when the state is null.
     */
    private fun buildParams(pinCodeMethod: PinCodeState?, pin: String, attempts: Int?): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        attempts?.let {
            map["counter"] = it
        }
        pinCodeMethod?.let {
            // The runtime class's simple name is used, so each PinCodeState subtype reports its
            // own name.
            map["pin_method"] = it::class.java.simpleName
        }
        return map
    }

    /**
     * These event values are created once and reused by every track call.
     */
    private companion object {
        private val EVENT_NAME = CyraTra(value = "installer_code")
        private object InstallerCodeViewEvent : Screen(value = "installer_code")
        private object InstallerCodeSuccessEvent : ChargerLabel(value = "installer_code_success")
    }
}
