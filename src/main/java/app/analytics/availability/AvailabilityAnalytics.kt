/*
 * Reports availability-message events to Analytics, each tagged with the feature name passed in.
 * Messages being shown go out as ScreenTrace with a Screen name, while the two click events go out
 * as ActionTrace with a ChargerString name. All nine methods share buildParams, so every event
 * carries just the feature key. The class keeps no state, so its methods can be called in any
 * order.
 */
package app.analytics.availability

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class AvailabilityAnalytics(private val analytics: Analytics) {

    /**
     * Sent as an action whose ChargerString uses the same name string as the bleSwitch screen
     * event, so the two differ only by trace kind and name type.
     */
    fun trackBleSwitchClick(featureName: String) {
        analytics.track(Trace.ActionTrace(bleSwitchClickEvent, params = buildParams(featureName)))
    }

    fun trackUpdateClick(featureName: String) {
        analytics.track(Trace.ActionTrace(updateClickEvent, params = buildParams(featureName)))
    }

    fun trackBleSwitchOrUpdate(featureName: String) {
        analytics.track(Trace.ScreenTrace(bleSwitchOrUpdateEvent, params = buildParams(featureName)))
    }

    fun trackBleSwitch(featureName: String) {
        analytics.track(Trace.ScreenTrace(bleSwitchEvent, params = buildParams(featureName)))
    }

    fun trackBusinessFeatureActive(featureName: String) {
        analytics.track(Trace.ScreenTrace(businessFeatureActiveEvent, params = buildParams(featureName)))
    }

    fun trackGeneral(featureName: String) {
        analytics.track(Trace.ScreenTrace(generalEvent, params = buildParams(featureName)))
    }

    fun trackOcppEnabled(featureName: String) {
        analytics.track(Trace.ScreenTrace(ocppEnabledEvent, params = buildParams(featureName)))
    }

    /**
     * Reports under availability_message_power_sharing_enabled, so that string, not the method
     * name, is what appears in analytics.
     */
    fun trackBravaLorEnabled(featureName: String) {
        analytics.track(Trace.ScreenTrace(bravaLorEnabledEvent, params = buildParams(featureName)))
    }

    fun trackUpdate(featureName: String) {
        analytics.track(Trace.ScreenTrace(updateEvent, params = buildParams(featureName)))
    }

    /**
     * Builds a new map on each call that holds only the feature key, with featureName passed
     * through unchanged.
     */
    private fun buildParams(featureName: String): Map<String, Any> = hashMapOf(
        "feature" to featureName
    )

    companion object {
        private val bleSwitchOrUpdateEvent = Screen("availability_message_ble_switch_or_update")
        private val bleSwitchEvent = Screen("availability_message_ble_switch")
        private val updateEvent = Screen("availability_message_update")
        private val generalEvent = Screen("availability_message_general")
        private val businessFeatureActiveEvent = Screen("availability_message_business_feature_active")
        private val ocppEnabledEvent = Screen("availability_message_ocpp_enabled")
        private val bleSwitchClickEvent = ChargerString("availability_message_ble_switch")
        private val updateClickEvent = ChargerString("availability_message_update")
        private val bravaLorEnabledEvent = Screen("availability_message_power_sharing_enabled")
    }
}
