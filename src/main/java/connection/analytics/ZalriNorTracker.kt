/*
 * Reports connection-flow analytics through Analytics and tags every event with the screen set as
 * its source. setSource must run before any tracking call, because source is lateinit and reading
 * it earlier throws UninitializedPropertyAccessException. Named actions go through trackEvent as
 * an ActionTrace keyed by a string. State events go through trackBleEvent as an EventTrace keyed
 * by a ChargerLabel. trackSource sends the source alone as a ConnectionSource attribute.
 */
package connection.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerAttribute
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace
import app.screen.AppScreen

class ZalriNorTracker(private val analytics: Analytics) {

    private lateinit var source: AppScreen

    fun setSource(source: AppScreen) {
        this.source = source
    }

    private fun trackEvent(eventName: String, extraParams: Map<String, Any> = emptyMap()) {
        val action = ChargerString(eventName)
        val baseParams = hashMapOf("connection_source" to source.value())
        // With map plus, keys in extraParams win, so an extra "connection_source" entry would
        // replace the screen value.
        val allParams = HashMap(baseParams + extraParams)
        val event = Trace.ActionTrace(action, allParams)
        analytics.track(event)
    }

    private fun trackBleEvent(label: ChargerLabel, vararg params: Pair<String, Any>) {
        // Pairs are inserted in order after the base entry, so a later pair with the same key
        // overwrites it.
        val allParams = hashMapOf("connection_source" to source.value(), *params)
        val event = Trace.EventTrace(label, allParams)
        analytics.track(event)
    }

    fun trackLocationAllowAccess() {
        trackEvent("location_allow_access")
    }

    fun trackGotoSettingsBtDisabled() {
        trackEvent("gotosettings_btdisabled")
    }

    fun trackInternetStatus(isInternetAvailable: Boolean) {
        // The flag is inverted to match the label: isInternetAvailable = false sends state = true,
        // meaning internet is off.
        trackBleEvent(internetOff, "state" to !isInternetAvailable)
    }

   fun trackSource() {
        analytics.track(
            ChargerAttribute.ConnectionSource(
                value = source.value()
            )
        )
    }

    fun trackGotoSettingsBtNotPaired() {
        trackEvent("gotosettings_btnotpaired")
    }

    fun trackLocationAllowAccessAgain() {
        trackEvent("location_allow_access")
    }

    fun trackGotoSettingsLocation() {
        trackEvent("gotosettings_location_access")
    }

    fun trackBtAllowAccess() {
        trackEvent("bt_allow_access")
    }

    fun trackGotoSettingsBtPermission() {
        trackEvent("gotosettings_bt_permission")
    }

    fun trackRestartCharger() {
        trackEvent("restart_charger")
    }

    fun trackRetryConnection() {
        trackEvent("retry_connection")
    }

    fun trackDeviceSearchAgain(failureCause: String) {
        // The result carries two keys: connection_source from the current source and failure_cause
        // with the given text.
        trackEvent("device_search_again", hashMapOf("failure_cause" to failureCause))
    }

    private companion object {
        private val bleScanDeviceNotFound = ChargerLabel("ble_scan_device_not_found")
        private val bleScanDeviceFound = ChargerLabel("ble_scan_device_found")
        private val internetOff = ChargerLabel("internet_off")
        private val chargerConnected = ChargerLabel("charger-connected")
    }
}
