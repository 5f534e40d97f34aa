/*
 * Sends screen, action, event and error traces to Analytics, taking each event name and payload
 * from one AnalyticsMapper. Most names are the mapper's id joined to an action suffix by
 * buildEventName, and model payloads come from the mapper's toAnalyticsMap. Back-tap and
 * exit-modal traces use fixed names instead and carry only the mapper id under "source". No state
 * is kept between calls, so the track methods can be called in any order.
 */
package app.analytics2

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import java.util.HashMap

open class ScreenAnalytics<T> (
    private val analytics: Analytics,
    private val mapper: AnalyticsMapper<T>
) {

    /**
     * These fixed names are shared by every instance and do not include the mapper id, so the
     * source parameter is what tells screens apart.
     */
    private companion object {
        private val EXIT_MODAL_SCREEN = Screen("exit_modal")
        private val TAP_BACK_EVENT = ChargerString("tap_back")
        private val EXIT_MODAL_ACCEPT_EVENT = ChargerString("exit_modal_accept")
        private val EXIT_MODAL_CANCEL_EVENT = ChargerString("exit_modal_cancel")
    }

    private fun buildSourceParams(): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            put("source", mapper.id)
        }

    open fun trackTapBack() {
        analytics.track(Trace.ActionTrace(TAP_BACK_EVENT, buildSourceParams()))
    }

    /**
     * Exposed to subclasses so overridden track methods can send the same error_description key.
     */
    protected fun buildErrorParams(description: String): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            put("error_description", description)
        }

    /**
     * Sends a screen trace with no parameters, while trackLoadFailed sends an error trace named
     * <id>_load with a description.
     */
    open fun trackLoadError() {
        analytics.track(Trace.ScreenTrace(Screen(buildEventName("load_error"))))
    }

    open fun trackLoaded(model: T) {
        analytics.track(Trace.ScreenTrace(Screen(buildEventName("loaded")), mapper.toAnalyticsMap(model)))
    }

    open fun trackSaveSuccess(model: T) {
        analytics.track(Trace.EventTrace(ChargerLabel(buildEventName("save_success")), mapper.toAnalyticsMap(model)))
    }

    open fun trackLoadFailed(description: String) {
        analytics.track(Trace.ErrorTrace(CyraTra(buildEventName("load")), buildErrorParams(description)))
    }

    open fun trackSave(model: T) {
        analytics.track(Trace.ActionTrace(ChargerString(buildEventName("save")), mapper.toAnalyticsMap(model)))
    }

    open fun trackSaveFailed(description: String) {
        analytics.track(Trace.ErrorTrace(CyraTra(buildEventName("save")), buildErrorParams(description)))
    }

    open fun trackLoadErrorTryAgain(model: T) {
        analytics.track(
            Trace.ActionTrace(
                ChargerString(buildEventName("load_error_try_again")),
                mapper.toAnalyticsMap(model)
            )
        )
    }

    open fun trackExitModalCancel() {
        analytics.track(Trace.ActionTrace(EXIT_MODAL_CANCEL_EVENT, buildSourceParams()))
    }

    open fun trackExitModalAccept() {
        analytics.track(Trace.ActionTrace(EXIT_MODAL_ACCEPT_EVENT, buildSourceParams()))
    }

    open fun trackExitModalShown() {
        analytics.track(Trace.ScreenTrace(EXIT_MODAL_SCREEN, buildSourceParams()))
    }

    /**
     * Example: with mapper id "profile", buildEventName("save") gives "profile_save".
     */
    protected fun buildEventName(action: String): String = "${mapper.id}_$action"
}
