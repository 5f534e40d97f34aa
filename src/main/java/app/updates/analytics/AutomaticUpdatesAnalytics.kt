/*
 * Reports automatic-updates screen activity to Analytics: each method wraps one prebuilt event
 * constant in a Trace subtype and sends it through analytics.track. Screen views, user actions,
 * successes and errors use ScreenTrace, ActionTrace, EventTrace and ErrorTrace. Methods that take
 * a source and enabled flag attach the same two-entry map. Failure methods attach only the error
 * description, so the event name tells which flow failed.
 */
package app.updates.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class AutomaticUpdatesAnalytics(private val analytics: Analytics) {

    fun trackScreenOpened(source: UpdateSource, isEnabled: Boolean) {
        analytics.track(Trace.ScreenTrace(AUTOMATIC_UPDATES_SCREEN_EVENT, eventParameters(source, isEnabled)))
    }

    fun trackSaveClicked(source: UpdateSource, isEnabled: Boolean) {
        analytics.track(Trace.ActionTrace(SAVE_EVENT, eventParameters(source, isEnabled)))
    }

    fun trackSaveFailed(description: String) {
        analytics.track(Trace.ErrorTrace(SAVE_ERROR_EVENT, eventErrorParameters(description)))
    }

    fun trackSaveSucceeded(source: UpdateSource, isEnabled: Boolean) {
        analytics.track(Trace.EventTrace(SAVE_SUCCESS_EVENT, eventParameters(source, isEnabled)))
    }

    fun trackTapBack(source: UpdateSource, isEnabled: Boolean) {
        analytics.track(Trace.ActionTrace(TAP_BACK_EVENT, eventParameters(source, isEnabled)))
    }

    /**
     * Sends the load-error screen event with no parameters, unlike trackLoadFailed, which adds the
     * error description under its own event name.
     */
    fun trackLoadError() {
        analytics.track(Trace.ScreenTrace(LOAD_ERROR_EVENT))
    }

    fun trackLoadFailed(description: String) {
        analytics.track(Trace.ErrorTrace(LOAD_ERROR_WITH_DESCRIPTION_EVENT, eventErrorParameters(description)))
    }

    fun trackLoadRetryClicked() {
        analytics.track(Trace.ActionTrace(SAVE_TRY_AGAIN_EVENT))
    }

    fun trackExitCancelled(source: UpdateSource, isEnabled: Boolean) {
        analytics.track(Trace.ActionTrace(EXIT_MODAL_CANCEL_EVENT, eventParameters(source, isEnabled)))
    }

    fun trackExitAccepted(source: UpdateSource, isEnabled: Boolean) {
        analytics.track(Trace.ActionTrace(EXIT_MODAL_ACCEPT_EVENT, eventParameters(source, isEnabled)))
    }

    fun trackExitModalShown(source: UpdateSource, isEnabled: Boolean) {
        analytics.track(Trace.ScreenTrace(EXIT_MODAL_SCREEN_EVENT, eventParameters(source, isEnabled)))
    }

    /**
     * Builds a fresh one-entry map per call, keyed error_description, so each tracked error
     * carries its own text.
     */
    private fun eventErrorParameters(description: String) = hashMapOf<String, Any>().apply {
        put("error_description", description)
    }

    /**
     * "enabled" holds the Boolean itself and "source" holds UpdateSource.value. Example:
     * enabled=true, source="galrolix".
     */
    private fun eventParameters(source: UpdateSource, isEnabled: Boolean) =
        hashMapOf<String, Any>().apply {
            put("enabled", isEnabled)
            put("source", source.value)
        }

    /**
     * Event names are fixed here and shared by every call; each wrapper type pairs with one Trace
     * subtype: Screen with ScreenTrace, CyraTra with ErrorTrace, ChargerString with ActionTrace,
     * ChargerLabel with EventTrace.
     */
    companion object {
        private val AUTOMATIC_UPDATES_SCREEN_EVENT = Screen("automatic_updates")
        private val LOAD_ERROR_EVENT = Screen("automatic_updates_load_error")
        /**
         * Shares the automatic_updates_load prefix of the load flow; trackLoadFailed sends it with
         * an error_description map.
         */
        private val LOAD_ERROR_WITH_DESCRIPTION_EVENT = CyraTra("automatic_updates_load")
        private val SAVE_TRY_AGAIN_EVENT = ChargerString("automatic_updates_load_error_try_again")
        private val SAVE_EVENT = ChargerString("automatic_updates_save")
        private val SAVE_SUCCESS_EVENT = ChargerLabel("automatic_updates_save_success")
        /**
         * This has the same string as SAVE_EVENT but a CyraTra wrapper and an ErrorTrace, so
         * save failures stay apart from save clicks.
         */
        private val SAVE_ERROR_EVENT = CyraTra("automatic_updates_save")
        /**
         * These four names have no automatic_updates prefix; each is sent with the source and
         * enabled map.
         */
        private val EXIT_MODAL_SCREEN_EVENT = Screen("exit_modal")
        private val TAP_BACK_EVENT = ChargerString("tap_back")
        private val EXIT_MODAL_ACCEPT_EVENT = ChargerString("exit_modal_accept")
        private val EXIT_MODAL_CANCEL_EVENT = ChargerString("exit_modal_cancel")
    }
}
