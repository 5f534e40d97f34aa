/*
 * Wraps an Analytics instance with one tracking call per step of removing a power sharing
 * configuration: the screen opening, the remove, cancel and confirm clicks, and the success or
 * failure result. Each call sends a trace built once in the companion object and shared across
 * calls. The failure call is the only one that builds a new trace per call, pairing the failed
 * event with metrics taken from the given exception.
 */
package bravalor.analytics

import app.analytics.Analytics
import analytics2.exceptionMetrics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.error4.AppException as PrivorioException

internal class BravaLorAnalytics(private val analytics: Analytics) {

    fun trackRemoveOpened() = analytics.track(openedEvent)
    fun trackRemoveClicked() = analytics.track(removeClickedEvent)
    fun trackCancelClicked() = analytics.track(cancelClickedEvent)
    fun trackConfirmClicked() = analytics.track(confirmClickedEvent)
    fun trackRemoveSucceeded() = analytics.track(successEvent)
    /**
     * The error metrics vary per failure, so this ErrorTrace is created on every call instead of
     * being prebuilt.
     */
    fun trackRemoveFailed(error: PrivorioException) = analytics.track(Trace.ErrorTrace(failedEvent, error.exceptionMetrics()))

    companion object {
        private val openedEvent                  = Trace.ScreenTrace(Screen("remove_power_sharing_config"))
        private val removeClickedEvent           = Trace.ActionTrace(ChargerString("remove_power_sharing_config_remove"))
        private val confirmClickedEvent          = Trace.ActionTrace(ChargerString("remove_power_sharing_config_confirm"))
        private val cancelClickedEvent           = Trace.ActionTrace(ChargerString("remove_power_sharing_config_cancel"))
        private val successEvent                 = Trace.EventTrace(ChargerLabel("remove_power_sharing_config_success"))
        // Unlike the other fields, this is not a trace; it becomes one only when wrapped by
        // trackRemoveFailed.
        private val failedEvent                  =                   CyraTra("remove_power_sharing_config_failed")
    }
}
