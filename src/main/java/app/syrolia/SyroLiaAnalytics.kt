/*
 * Records analytics for the power boost settings flow: screen and popup views, user actions, load
 * and save events, and errors. Each public method sends one of the fixed identifiers in the
 * companion object to analytics.track. Most methods wrap it in a Trace with a parameter map from
 * buildParams, and the error methods add the exception's metrics. The only state is the injected
 * Analytics instance.
 */
package app.syrolia

import analytics2.exceptionMetrics
import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.charger4.GridDetectionResult
import app.error4.AppException

class SyroLiaAnalytics(
    private val analytics: Analytics,
) {
    /**
     * A null argument leaves its key out. Enabled is stored as the string "true" or "false", and
     * meter status as a fixed label. For example, buildParams(null, Failing) gives
     * {"power_meter_status" to "failed"}. A new map is made on every call, so callers may add keys
     * to it.
     */
    private fun buildParams(enabled: Boolean?, meterStatus: GridDetectionResult?): HashMap<String, Any> {
        val params = hashMapOf<String, Any>()
        enabled?.let { params["enabled"] = it.toString() }
        meterStatus?.let {
            // This when covers all three GridDetectionResult cases without an else, so a new case
            // must get a label here.
            params["power_meter_status"] = when (it) {
                GridDetectionResult.Detected -> "detected"
                GridDetectionResult.Failing -> "failed"
                GridDetectionResult.NotDetected -> "notDetected"
            }
        }
        return params
    }

    fun showSyroLiaScreen() {
        analytics.track(syroLiaScreen)
    }

    fun trackLoad(enabled: Boolean, meterStatus: GridDetectionResult) {
        analytics.track(Trace.EventTrace(syroLiaEvent, params = buildParams(enabled, meterStatus)))
    }

    fun trackLoadError(exception: AppException) {
        // The parameters come only from the exception's metrics. No enabled or meter status is
        // attached.
        analytics.track(Trace.ErrorTrace(syroLiaLoadTrace, params = exception.exceptionMetrics()))
    }

    fun trackSave(enabled: Boolean, meterStatus: GridDetectionResult) {
        analytics.track(Trace.ActionTrace(syroLiaSaveEvent, params = buildParams(enabled, meterStatus)))
    }

    fun trackSaveSuccess(meterStatus: GridDetectionResult) {
        // Only meter status is sent, because enabled is passed as null.
        analytics.track(Trace.EventTrace(syroLiaSaveSuccessEvent, params = buildParams(null, meterStatus)))
    }

    /**
     * Meter status is merged into the exception's metrics with putAll, so on a key clash the value
     * from buildParams replaces the metrics value.
     */
    fun trackSaveError(exception: AppException, meterStatus: GridDetectionResult) {
        analytics.track(
            Trace.ErrorTrace(
                syroLiaSaveTrace,
                params = exception.exceptionMetrics().apply { putAll(buildParams(null, meterStatus)) },
            )
        )
    }

    fun showInfoPopup() {
        analytics.track(popupInfo)
    }

    fun trackInfo(enabled: Boolean) {
        // Only the enabled flag is sent. Meter status is left out.
        analytics.track(Trace.ActionTrace(syroLiaInfoEvent, params = buildParams(enabled, null)))
    }

    fun trackMaxCurrentInfo(enabled: Boolean, meterStatus: GridDetectionResult) {
        analytics.track(Trace.ActionTrace(syroLiaMaxCurrentEvent, params = buildParams(enabled, meterStatus)))
    }

    fun showMaxCurrentInfoPopup() {
        analytics.track(popupMaxCurrentInfo)
    }

    fun showMeterInfoPopup() {
        analytics.track(popupMeterInfo)
    }

    fun trackMeterInfo(enabled: Boolean, meterStatus: GridDetectionResult) {
        analytics.track(Trace.ActionTrace(syroLiaMeterInfoEvent, params = buildParams(enabled, meterStatus)))
    }

    fun trackTroubleshooting(enabled: Boolean, meterStatus: GridDetectionResult) {
        analytics.track(Trace.ActionTrace(syroLiaTroubleshootingEvent, params = buildParams(enabled, meterStatus)))
    }

    /**
     * The "source" key is set to "power_boost" after the shared parameters are built, on the same
     * fresh map.
     */
    fun trackMeterStatusLoad(meterStatus: GridDetectionResult) {
        analytics.track(
            Trace.EventTrace(
                chargerMeterStatusLoad,
                params = buildParams(null, meterStatus).apply { put("source", "power_boost") }
            )
        )
    }

    /**
     * This sends the prebuilt retry action with no parameters.
     */
    fun trackRetry() {
        analytics.track(syroLiaRetryEvent)
    }

    fun trackAvailabilityError(exception: AppException) {
        analytics.track(Trace.ErrorTrace(syroLiaAvailabilityTrace, params = exception.exceptionMetrics()))
    }

    fun showDisableV2hPopup() {
        analytics.track(confirmDisableV2hPopup)
    }

    fun trackDisableV2hConfirmed() {
        analytics.track(confirmDisableV2hEvent)
    }

    /**
     * Some names are reused under different wrappers. For example, "charger_power_boost_save" is
     * both a ChargerString action and a CyraTra error trace, and
     * "confirm_power_boost_disable_v2h" is both a screen and an action.
     */
    private companion object {
        private val syroLiaScreen = Trace.ScreenTrace(Screen("charger_power_boost"))
        private val syroLiaEvent = ChargerLabel("charger_power_boost")
        private val syroLiaLoadTrace = CyraTra("charger_power_boost_load")
        private val syroLiaInfoEvent = ChargerString("charger_power_boost_info")
        private val syroLiaMaxCurrentEvent = ChargerString("charger_power_boost_max_current_info")
        private val syroLiaSaveEvent = ChargerString("charger_power_boost_save")
        private val syroLiaSaveSuccessEvent = ChargerLabel("charger_power_boost_save_success")
        private val syroLiaSaveTrace = CyraTra("charger_power_boost_save")
        private val popupMaxCurrentInfo = Trace.ScreenTrace(Screen("popup_power_boost_max_current_info"))
        private val popupInfo = Trace.ScreenTrace(Screen("popup_power_boost_info"))
        private val syroLiaMeterInfoEvent = ChargerString("charger_power_boost_meter_info")
        private val syroLiaTroubleshootingEvent = ChargerString("charger_power_boost_troubleshooting")
        private val popupMeterInfo = Trace.ScreenTrace(Screen("popup_power_boost_meter_info"))
        /**
         * Unlike most ChargerString values, which are wrapped in a Trace at each call, this and
         * confirmDisableV2hEvent are built as ActionTrace once and are always sent without
         * parameters.
         */
        private val syroLiaRetryEvent = Trace.ActionTrace(ChargerString("charger_power_boost_retry"))
        private val confirmDisableV2hPopup = Trace.ScreenTrace(Screen("confirm_power_boost_disable_v2h"))
        private val confirmDisableV2hEvent = Trace.ActionTrace(ChargerString("confirm_power_boost_disable_v2h"))
        /**
         * This label has no power_boost prefix. trackMeterStatusLoad adds the "source" parameter
         * when it sends it.
         */
        private val chargerMeterStatusLoad = ChargerLabel("charger_meter_status_load")
        private val syroLiaAvailabilityTrace = CyraTra("power_boost_availability")
    }
}
