/*
 * Sends analytics for the charger mid screen as screen, event, action and error traces, all built
 * from constants created once in the companion. Most trackers attach a map from buildParams that
 * holds the enabled flag and the meter status. The retry click sends no parameters. The two error
 * trackers send the map from toErrorMap instead. Only trackMeterInfoClick accepts nulls, and any
 * null value is left out of its map. No state is kept between calls beyond these shared constants.
 */
package app.analytics.charger3

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.error4.AppException
import app.error4.toErrorMap
import privorio.MidStatus as ModuleStatus

class ChargerMidTracker(
    private val analytics: Analytics,
) {

    companion object {
        private val screenEvent = AnalyticsEvent.ScreenTrace(
            Screen("charger_mid")
        )
        /**
         * Has the same text as screenEvent, but it is a ChargerLabel sent through EventTrace with
         * parameters, whereas screenEvent is a ScreenTrace with none.
         */
        private val midScreenEvent = ChargerLabel(
            value = "charger_mid"
        )
        private val meterInfoClick = ChargerString(
            value = "charger_mid_meter_info"
        )
        private val saveClick = ChargerString(
            value = "charger_mid_save"
        )
        private val saveSuccessScreen = ChargerLabel(
            value = "charger_mid_save_success"
        )
        /**
         * Has the same text as the save click, but as a CyraTra used for error traces.
         */
        private val saveErrorEvent = CyraTra(
            value = "charger_mid_save"
        )
        private val troubleshootingClick = ChargerString(
            value = "charger_mid_troubleshooting"
        )
        /**
         * Has the same text as meterInfoClick and is also sent as an action trace with the same
         * kind of parameters.
         */
        private val meterInfoView = ChargerString(
            value = "charger_mid_meter_info"
        )
        /**
         * Used only by trackLoadError and paired with the exception's error map.
         */
        private val loadErrorEvent = CyraTra(
            value = "charger_mid_load"
        )
        private val retryClick = ChargerString(
            value = "charger_mid_retry"
        )
    }

    fun trackScreenView() {
        analytics.track(screenEvent)
    }

    /**
     * Either argument may be null, and a null one is simply absent from the params. For example,
     * (null, DISABLED) yields only mid_meter_status = "disabled".
     */
    fun trackMeterInfoClick(midEnabled: Boolean?, meterStatus: ModuleStatus?) {
        analytics.track(
            AnalyticsEvent.ActionTrace(
                action = meterInfoClick,
                params = buildParams(midEnabled, meterStatus),
            )
        )
    }

    fun trackSaveClick(midEnabled: Boolean, meterStatus: ModuleStatus) {
        analytics.track(
            AnalyticsEvent.ActionTrace(
                action = saveClick,
                params = buildParams(midEnabled, meterStatus),
            )
        )
    }

    fun trackTroubleshootingClick(midEnabled: Boolean, meterStatus: ModuleStatus) {
        analytics.track(
            AnalyticsEvent.ActionTrace(
                action = troubleshootingClick,
                params = buildParams(midEnabled, meterStatus),
            )
        )
    }

    fun trackMidScreenView(midEnabled: Boolean, meterStatus: ModuleStatus) {
        analytics.track(
            AnalyticsEvent.EventTrace(
                event = midScreenEvent,
                params = buildParams(midEnabled, meterStatus),
            )
        )
    }

    fun trackSaveSuccess(midEnabled: Boolean, meterStatus: ModuleStatus) {
        analytics.track(
            AnalyticsEvent.EventTrace(
                event = saveSuccessScreen,
                params = buildParams(midEnabled, meterStatus),
            )
        )
    }

    fun trackMeterInfoView(midEnabled: Boolean, meterStatus: ModuleStatus) {
        analytics.track(
            AnalyticsEvent.ActionTrace(
                action = meterInfoView,
                params = buildParams(midEnabled, meterStatus),
            )
        )
    }

    /**
     * Unlike the other action trackers, this one attaches no parameter map.
     */
    fun trackRetryClick() {
        analytics.track(
            AnalyticsEvent.ActionTrace(action = retryClick)
        )
    }

    /**
     * Parameters come from the exception via toErrorMap rather than buildParams, so neither the
     * enabled flag nor the meter status is attached.
     */
    fun trackLoadError(error: AppException) {
        analytics.track(
            AnalyticsEvent.ErrorTrace(
                error = loadErrorEvent,
                params = error.toErrorMap(),
            )
        )
    }

    fun trackSaveError(error: AppException) {
        analytics.track(
            AnalyticsEvent.ErrorTrace(
                error = saveErrorEvent,
                params = error.toErrorMap(),
            )
        )
    }

    /**
     * Builds a new map on each call. The enabled flag is stored as its string form, so true
     * becomes "true". The meter status is stored as a camel-case label. When both are null, the
     * map is empty.
     */
    private fun buildParams(
        enabled: Boolean?,
        meterStatus: ModuleStatus?,
    ): HashMap<String, Any> = hashMapOf<String, Any>().apply {
        if (enabled != null) {
            put("enabled", enabled.toString())
        }
        if (meterStatus != null) {
            put("mid_meter_status", meterStatus.toAnalyticsString())
        }
    }

    /**
     * The when is exhaustive with no else branch, so adding a status value breaks compilation
     * until it gets a label here.
     */
    private fun ModuleStatus.toAnalyticsString(): String = when (this) {
        ModuleStatus.DISABLED -> "disabled"
        ModuleStatus.UNAVAILABLE -> "unavailable"
        ModuleStatus.ENABLED_BUT_DIFFERENT_SN -> "enabledButDifferentSn"
        ModuleStatus.ENABLED_BUT_COMMUNICATION_ERROR -> "enabledButCommunicationError"
        ModuleStatus.ENABLED_AND_WORKING -> "enabledAndWorking"
    }
}
