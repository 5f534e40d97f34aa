/*
 * Reports EvmeRo configuration, loading, meter and error outcomes to Analytics. Charger state
 * (enabled flag, mode, meter detection, bidirectionality, active phase) is turned into a
 * string-keyed params map through buildParams. Each public method builds one trace and hands it to
 * analytics.track at once, so the class keeps no state of its own and its methods can be called in
 * any order. Error traces take their params from toErrorMap instead, and the meter status trace
 * adds a source key of its own.
 */
package app.evmero

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.charger4.GridDetectionResult
import app.evmero.analytics.toTrackingName
import app.error4.AppException
import app.error4.toErrorMap
import phase.Phase
import privorio.EvmeRoMode

/**
 * Sends EvmeRo analytics traces; each method picks a trace kind (event, action, error or screen)
 * and a fixed name from the companion.
 */
class EvmeRoAnalytics(private val analytics: Analytics) {

    /**
     * The error params come entirely from toErrorMap; no charger state is attached.
     */
    fun trackAvailabilityError(error: AppException) {
        analytics.track(Trace.ErrorTrace(AVAILABILITY_EVENT, error.toErrorMap()))
    }

    /**
     * Sent as an event trace; trackBradaTra, trackMeterInfo and trackTroubleshooting send the
     * same params as action traces.
     */
    fun trackConfigChanged(
        enabled: Boolean,
        evmeRoMode: EvmeRoMode,
        meterStatus: GridDetectionResult?,
        isBidirectional: Boolean?,
    ) {
        // All four values are passed through, so a null meterStatus or isBidirectional just leaves
        // that key out of the map.
        analytics.track(
            Trace.EventTrace(
                event = CONFIG_CHANGED_EVENT,
                params = buildParams(
                    enabled = enabled,
                    meterStatus = meterStatus,
                    evmeRoMode = evmeRoMode,
                    isBidirectional = isBidirectional,
                ),
            ),
        )
    }

    /**
     * Only enabled and mode are sent, since buildParams defaults the meter arguments to null.
     * Example: false with CUSTOM_MODE gives {charger_evmero_mode = fullGreen, enabled = false}.
     */
    fun trackConfigSaved(enabled: Boolean, evmeRoMode: EvmeRoMode) {
        analytics.track(
            Trace.ActionTrace(
                action = CONFIG_SAVE_EVENT,
                params = buildParams(enabled = enabled, evmeRoMode = evmeRoMode),
            ),
        )
    }

    /**
     * Pairs with trackConfigSaved: a successful save goes out as an action trace, a failed one as
     * this error trace.
     */
    fun trackConfigSaveError(error: AppException) {
        analytics.track(Trace.ErrorTrace(CONFIG_SAVE_LEGACY_EVENT, error.toErrorMap()))
    }

    /**
     * Same four params as trackConfigChanged, sent under CHARGER_INFO_EVENT.
     */
    fun trackBradaTra(
        enabled: Boolean,
        evmeRoMode: EvmeRoMode,
        meterStatus: GridDetectionResult?,
        isBidirectional: Boolean?,
    ) {
        analytics.track(
            Trace.ActionTrace(
                action = CHARGER_INFO_EVENT,
                params = buildParams(
                    enabled = enabled,
                    meterStatus = meterStatus,
                    evmeRoMode = evmeRoMode,
                    isBidirectional = isBidirectional,
                ),
            ),
        )
    }

    /**
     * A load failure carries only the error map, under the eco_smart load name.
     */
    fun trackLoadError(error: AppException) {
        analytics.track(Trace.ErrorTrace(LOAD_EVENT, error.toErrorMap()))
    }

    /**
     * The only method here that passes a phase. evmeRoPhase becomes active_phases through
     * toTrackingName, and a null phase leaves that key out.
     */
    fun trackResponse(
        enabled: Boolean,
        evmeRoMode: EvmeRoMode,
        meterStatus: GridDetectionResult?,
        isBidirectional: Boolean?,
        evmeRoPhase: Phase?,
    ) {
        analytics.track(
            Trace.EventTrace(
                event = RESPONSE_EVENT,
                params = buildParams(
                    enabled = enabled,
                    meterStatus = meterStatus,
                    evmeRoMode = evmeRoMode,
                    isBidirectional = isBidirectional,
                    evmeRoPhase = evmeRoPhase,
                ),
            ),
        )
    }

    fun trackMeterInfo(
        enabled: Boolean,
        evmeRoMode: EvmeRoMode,
        meterStatus: GridDetectionResult?,
        isBidirectional: Boolean?,
    ) {
        analytics.track(
            Trace.ActionTrace(
                action = METER_INFO_EVENT,
                params = buildParams(
                    enabled = enabled,
                    meterStatus = meterStatus,
                    evmeRoMode = evmeRoMode,
                    isBidirectional = isBidirectional,
                ),
            ),
        )
    }

    /**
     * No enabled or mode keys are sent. apply adds source = eco_smart to the map that buildParams
     * returns, so this trace carries at least that key even when both arguments are null.
     */
    fun trackMeterStatus(meterStatus: GridDetectionResult?, isBidirectional: Boolean?) {
        analytics.track(
            Trace.EventTrace(
                event = METER_STATUS_LOAD_EVENT,
                params = buildParams(
                    meterStatus = meterStatus,
                    isBidirectional = isBidirectional,
                ).apply { this["source"] = "eco_smart" },
            ),
        )
    }

    /**
     * The only trace in this class built without a params argument.
     */
    fun trackRetry() {
        analytics.track(Trace.ActionTrace(action = RETRY_EVENT))
    }

    fun trackTroubleshooting(
        enabled: Boolean,
        evmeRoMode: EvmeRoMode,
        meterStatus: GridDetectionResult?,
        isBidirectional: Boolean?,
    ) {
        analytics.track(
            Trace.ActionTrace(
                action = TROUBLESHOOTING_EVENT,
                params = buildParams(
                    enabled = enabled,
                    meterStatus = meterStatus,
                    evmeRoMode = evmeRoMode,
                    isBidirectional = isBidirectional,
                ),
            ),
        )
    }

    /**
     * The screen trace carries only the screen name.
     */
    fun trackScreenView() {
        analytics.track(Trace.ScreenTrace(EVMERO_SCREEN))
    }

    /**
     * Adds a key only for each non-null argument, so a call with no arguments yields an empty map.
     * Example: enabled = true with ECO_MODE gives {charger_evmero_mode = ecoMode, enabled =
     * true}.
     */
    private fun buildParams(
        enabled: Boolean? = null,
        meterStatus: GridDetectionResult? = null,
        evmeRoMode: EvmeRoMode? = null,
        isBidirectional: Boolean? = null,
        evmeRoPhase: Phase? = null,
    ): HashMap<String, Any> {
        // A fresh mutable map is made on each call, so trackMeterStatus can add its source key
        // without touching any other trace's params.
        val params = HashMap<String, Any>()
        isBidirectional?.let { params["bidirectional_meter"] = it }
        meterStatus?.let { status ->
            params["power_meter_status"] = when (status) {
                GridDetectionResult.Detected -> "detected"
                GridDetectionResult.Failing -> "failed"
                GridDetectionResult.NotDetected -> "notDetected"
            }
        }
        evmeRoMode?.let { mode ->
            params["charger_evmero_mode"] = when (mode) {
                EvmeRoMode.CUSTOM_MODE -> "fullGreen"
                EvmeRoMode.ECO_MODE -> "ecoMode"
            }
        }
        // enabled = false is still added, because only null is skipped.
        enabled?.let { params["enabled"] = it }
        evmeRoPhase?.let { params["active_phases"] = it.toTrackingName() }
        return params
    }

    /**
     * Within this class, event traces use ChargerLabel, action traces ChargerString and error
     * traces CyraTra.
     */
    companion object {
        /**
         * Used only by trackResponse, the one trace that can carry active_phases.
         */
        private val RESPONSE_EVENT = ChargerLabel("evmero-response")

        private val CHARGER_INFO_EVENT = ChargerString("charger_eco_smart_info")

        private val LOAD_EVENT = CyraTra("charger_eco_smart_load")

        private val RETRY_EVENT = ChargerString("charger_eco_smart_retry")

        private val METER_INFO_EVENT = ChargerString("charger_eco_smart_meter_info")

        private val TROUBLESHOOTING_EVENT = ChargerString("charger_eco_smart_troubleshooting")

        private val CONFIG_SAVE_EVENT = ChargerString("evmero_config_save")

        private val CONFIG_CHANGED_EVENT = ChargerLabel("evmero_config_changed")

        // Error trace sent under the same name as the config save action
        private val CONFIG_SAVE_LEGACY_EVENT = CyraTra("evmero_config_save")

        private val AVAILABILITY_EVENT = CyraTra("eco_smart_availability")

        /**
         * Used only by trackMeterStatus, whose params also carry the source key.
         */
        private val METER_STATUS_LOAD_EVENT = ChargerLabel("charger_meter_status_load")

        /**
         * Screen name sent by trackScreenView.
         */
        private val EVMERO_SCREEN = Screen("evmero")
    }
}
