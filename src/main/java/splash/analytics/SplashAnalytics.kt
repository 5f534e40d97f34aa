/*
 * Reports the splash flow to the injected Analytics: a screen trace, fixed step, success and
 * cancel traces, an end event carrying the next screen, user properties and the user identity. The
 * companion builds the fixed traces once and every call reuses them. Only trackEnded builds a new
 * trace on each call. This class does not enforce any order between the calls.
 */
package splash.analytics

import app.analytics.Analytics
import analytics2.userMetrics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import com.privorio.sdk.model.PrivorioUser

class SplashAnalytics(private val analytics: Analytics) {
    
    private companion object {
        private val splashScreenEvent = Trace.ScreenTrace(screen = Screen("splash"))
        private val deeplinkStep = Trace.EventTrace(event = ChargerLabel(value = "splash_step_deeplink"))
        private val userStep = Trace.EventTrace(event = ChargerLabel(value = "splash_step_user"))
        private val remoteConfigStep = Trace.EventTrace(event = ChargerLabel(value = "splash_step_remote_config"))
        /**
         * This is a bare label rather than a trace because trackEnded wraps it in a new trace with
         * a next_screen parameter on each call.
         */
        private val splashEndedEvent = ChargerLabel(value = "splash_ended")
        private val successEvent = Trace.EventTrace(event = ChargerLabel(value = "splash_success"))
        private val cancelledEvent = Trace.EventTrace(event = ChargerLabel(value = "splash_steps_cancelled"))

    }

    fun trackEnded(nextScreen: String) {
        analytics.track(
            Trace.EventTrace(
                event = splashEndedEvent,
                params = mapOf(
                    "next_screen" to nextScreen
                )
            )
        )
    }

    fun trackSplashScreen() {
        analytics.track(splashScreenEvent)
    }
    
    fun trackSuccess() {
        analytics.track(successEvent)
    }

    fun trackDeeplinkStep() {
        analytics.track(deeplinkStep)
    }

    fun trackRemoteConfigStep() {
        analytics.track(remoteConfigStep)
    }

    fun trackUserStep() {
        analytics.track(userStep)
    }
    
    fun trackCancelled() {
        analytics.track(cancelledEvent)
    }

    /**
     * The map goes to Analytics unchanged; no keys are added or filtered here.
     */
    fun trackProperties(values: Map<String, String>) {
        analytics.setProperties(values)
    }

    fun trackUser(user: PrivorioUser) {
        // The user's ulid is passed as the userId for the userMetrics extension.
        analytics.setUser(user.userMetrics(userId = user.ulid))
    }
}
