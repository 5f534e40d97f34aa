package app.autoupdates

import app.analytics.Analytics
import app.analytics.events2.ActionName
import app.analytics.events2.ErrorName
import app.analytics.events2.EventName
import app.analytics.events2.Screen
import app.analytics.events2.Trace

/**
 * Every event sent from here carries the "source" given at construction under the key "source", so
 * events can be split by entry point.
 */
open class AutomaticUpdatesAnalytics(
    private val analytics: Analytics,
    private val source: String
) {
    /**
     * Builds a new map on each call, so callers can add keys without affecting other events.
     */
    private fun commonParams(): HashMap<String, Any> =
        hashMapOf("source" to source)

    fun trackCancel() {
        analytics.track(Trace.Action(
            ActionName("automatic_updates_cancel"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
            }
        ))
    }

    fun trackConfirm() {
        analytics.track(Trace.Action(
            ActionName("automatic_updates_confirm"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
            }
        ))
    }

    fun trackSaveNoConnection() {
        // Shares the error name "automatic_updates_save" with trackSaveError; only
        // "error_description" tells the two apart.
        analytics.track(Trace.Error(
            ErrorName("automatic_updates_save"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
                put("error_description", "The device has no internet connection")
            }
        ))
    }

    fun trackSaveError(errorDescription: String) {
        analytics.track(Trace.Error(
            ErrorName("automatic_updates_save"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
                put("error_description", errorDescription)
            }
        ))
    }

    fun trackEnabledChanged(isEnabled: Boolean) {
        // Sent as a screen view of "automatic_updates", not an action, with the new state under
        // "enabled".
        analytics.track(Trace.ScreenView(
            Screen("automatic_updates"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
                put("enabled", isEnabled)
            }
        ))
    }

    fun trackSaveSuccess() {
        analytics.track(Trace.Event(
            EventName("automatic_updates_save_success"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
            }
        ))
    }

    private companion object
}
