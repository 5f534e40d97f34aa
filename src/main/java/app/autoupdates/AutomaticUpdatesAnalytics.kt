/*
 * Sends analytics for automatic updates through the injected Analytics. Each public method builds
 * one Trace (an action, error, screen or event trace) and tracks it at once. Each Trace gets a
 * fresh HashMap seeded from commonParams, so every payload carries the constructor's source and no
 * two calls share a map. Both save failures use the same error name and differ only in
 * error_description.
 */
package app.autoupdates

import app.analytics.Analytics
import app.analytics.events2.ChargerString as ActionName
import app.analytics.events2.CyraTra as ErrorName
import app.analytics.events2.ChargerLabel as EventName
import app.analytics.events2.Screen
import app.analytics.events2.Trace

open class AutomaticUpdatesAnalytics(
    private val analytics: Analytics,
    private val source: String
) {
    /**
     * Builds a new map on each call, so callers can add keys without affecting later traces. None
     * of the keys added later is "source", so it is never overwritten.
     */
    private fun commonParams(): HashMap<String, Any> =
        hashMapOf("source" to source)

    fun trackCancel() {
        analytics.track(Trace.ActionTrace(
            ActionName("automatic_updates_cancel"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
            }
        ))
    }

    fun trackConfirm() {
        analytics.track(Trace.ActionTrace(
            ActionName("automatic_updates_confirm"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
            }
        ))
    }

    fun trackSaveNoConnection() {
        analytics.track(Trace.ErrorTrace(
            ErrorName("automatic_updates_save"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
                // Fixed text for the no-connection case. The error name matches trackSaveError, so
                // only this description tells the two apart.
                put("error_description", "The device has no internet connection")
            }
        ))
    }

    fun trackSaveError(errorDescription: String) {
        analytics.track(Trace.ErrorTrace(
            ErrorName("automatic_updates_save"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
                put("error_description", errorDescription)
            }
        ))
    }

    fun trackEnabledChanged(isEnabled: Boolean) {
        // Tracked as a screen trace, not an action. The params hold a Boolean, for example
        // {source=<source>, enabled=true}.
        analytics.track(Trace.ScreenTrace(
            Screen("automatic_updates"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
                put("enabled", isEnabled)
            }
        ))
    }

    fun trackSaveSuccess() {
        analytics.track(Trace.EventTrace(
            EventName("automatic_updates_save_success"),
            HashMap<String, Any>().apply {
                putAll(commonParams())
            }
        ))
    }

    private companion object
}
