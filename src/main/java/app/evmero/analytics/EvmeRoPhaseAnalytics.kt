/*
 * Turns user actions on the screen tracked as eco_smart_active_phases into analytics traces, each
 * wrapped in a Trace subtype and handed to the injected Analytics. Methods that concern a chosen
 * phase attach it under the "active_phases" key through toTrackingName, and the error methods add
 * the AppException's error map. Event names are fixed in the companion object. The class keeps no
 * state of its own, so its methods can be called in any order.
 */
package app.evmero.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.error4.AppException
import app.error4.toErrorMap
import phase.Phase

class EvmeRoPhaseAnalytics(
    private val analytics: Analytics
) {

    fun trackPhaseSelected(evmeRoPhase: Phase) {
        analytics.track(
            Trace.EventTrace(
                event = phaseSelectedEvent,
                params = mapOf("active_phases" to evmeRoPhase.toTrackingName())
            )
        )
    }

    fun trackLoadError(
        error: AppException
    ) {
        analytics.track(Trace.ErrorTrace(loadErrorEvent, error.toErrorMap()))
    }

    fun trackRetry() {
        analytics.track(Trace.ActionTrace(retryEvent))
    }

    fun trackSave(evmeRoPhase: Phase) {
        analytics.track(
            Trace.ActionTrace(
                action = saveEvent,
                params = mapOf("active_phases" to evmeRoPhase.toTrackingName())
            )
        )
    }

    fun trackSaveError(evmeRoPhase: Phase, error: AppException) {
        analytics.track(
            Trace.ErrorTrace(
                error = saveErrorEvent,
                params = error.toErrorMap().apply {
                    // The phase is put into the map that toErrorMap returns, so that map has to be
                    // mutable; apply returns the same map, now holding both the error details and
                    // the phase.
                    put("active_phases", evmeRoPhase.toTrackingName())
                }
            )
        )
    }

    fun trackSaveSuccess(evmeRoPhase: Phase) {
        analytics.track(
            Trace.EventTrace(
                event = saveSuccessEvent,
                params = mapOf("active_phases" to evmeRoPhase.toTrackingName())
            )
        )
    }

    fun trackPopupInfo() {
        // Screen traces carry no extra data, so a new empty map is passed on each call.
        analytics.track(Trace.ScreenTrace(screen = popupInfoEvent, params = hashMapOf()))
    }

    fun trackScreen() {
        analytics.track(Trace.ScreenTrace(screen = screenEvent, params = hashMapOf()))
    }

    companion object {
        private val screenEvent = Screen("eco_smart_active_phases")
        private val popupInfoEvent = Screen("popup_eco_smart_active_phases_info")
        private val phaseSelectedEvent = ChargerLabel("eco_smart_active_phases")
        /**
         * Error names are CyraTra values; saveErrorEvent below reuses the saveEvent string under
         * this type.
         */
        private val loadErrorEvent = CyraTra("charger_eco_smart_active_phases_load")
        private val retryEvent = ChargerString("charger_eco_smart_active_phases_retry")
        private val saveEvent = ChargerString("eco_smart_active_phases_save")
        private val saveSuccessEvent = ChargerLabel("eco_smart_active_phases_save_success")
        private val saveErrorEvent = CyraTra("eco_smart_active_phases_save")
    }
}
