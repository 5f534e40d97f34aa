/*
 * Forwards analytics traces and user data to Firebase Analytics. Action, error, event and screen
 * traces all pass through sendEvent, which turns the params into a Bundle of strings. The remote
 * config switch guards only those trace paths. User properties and the user id are set without
 * checking it.
 */
package analytics2

import android.content.Context
import android.os.Bundle
import app.analytics.events2.AnalyticsTracker
import app.analytics.events2.Trace
import app.analytics.events2.UserProperties
import com.google.firebase.analytics.FirebaseAnalytics
import com.privorio.wallboxutils.remoteconfig.RemoteConfig

/**
 * Dashes in names are replaced with _.
 * The name of the event is cut to 40 characters.
 * The value of the parameter is cut to 100 characters.
 */
internal class FirebaseTracker(context: Context, private val remoteConfig: RemoteConfig) : AnalyticsTracker() {

    /**
     * Fetched once at construction and reused for every call.
     */
    private var firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    private fun sendEvent(event: String, params: Map<String, Any?>?) {
        // When remote config turns tracking off, the trace is dropped, not queued.
        if (remoteConfig.isFirebaseAnalyticsTrackingEnabled()) {
            // A null params map logs the event with no Bundle.
            firebaseAnalytics.logEvent(toEventName(event), params?.let {
                Bundle().apply {
                    // Keys get the same 40-character cut and dash rule as event names. A null
                    // value becomes the text "null" through toString before the 100-character cut.
                    it.entries.forEach { entry ->
                        putString(toEventName(entry.key), truncateValue(entry.value.toString()))
                    }
                }
            })
        }
    }
    private fun toEventName(event: String) = event.take(40).replace("-", "_")
    private fun truncateValue(value: String) = value.take(100)

    // Super properties are pushed to user properties
    override fun onSuperProperties(properties: Map<String, Any>) {
        // Names are passed as given, without the cut or dash rule used for events. Each value goes
        // as its toString text.
        properties.entries.forEach { (name, value) ->
            firebaseAnalytics.setUserProperty(name, value.toString())
        }
    }
    override fun onAction(event: Trace.ActionTrace) = sendEvent(event.name, event.params)
    override fun onError(event: Trace.ErrorTrace) = sendEvent(event.name, event.params)
    override fun onEvent(event: Trace.EventTrace) = sendEvent(event.name, event.params)

    override fun onProperties(properties: UserProperties) {
        logProperties(properties)
        firebaseAnalytics.setUserId(properties.id)
    }
    override fun onScreen(event: Trace.ScreenTrace) = sendEvent(event.name, event.params)
    override fun onUntrack(key: String) {
        // A null value makes Firebase remove this user property.
        firebaseAnalytics.setUserProperty(key, null)
    }
}
