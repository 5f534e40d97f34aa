/*
 * Sends map-screen user actions to the shared Analytics tracker, each as an action trace named by
 * one of the fixed event names in the companion object. Two actions carry a single string
 * parameter, keyed "source" or "filter_applied"; the rest send no parameters.
 */
package app.analytics.map

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace

class MapAnalytics(private val analytics: Analytics) {

    fun trackExploreMap() {
        analytics.track(Trace.ActionTrace(EXPLORE_MAP_EVENT))
    }

    fun trackDownloadAltevel(source: String) {
        analytics.track(Trace.ActionTrace(DOWNLOAD_ALTEVEL_EVENT, mapOf("source" to source)))
    }

    fun trackRecenter() {
        analytics.track(Trace.ActionTrace(RECENTER_EVENT))
    }

    fun trackSelectChargePoint() {
        analytics.track(Trace.ActionTrace(SELECT_CHARGE_POINT_EVENT))
    }

    fun trackFilterApplied(filter: String) {
        analytics.track(Trace.ActionTrace(SELECT_FILTER_EVENT, mapOf("filter_applied" to filter)))
    }

    companion object {
        /**
         * Event names are private, so callers can emit these traces only through the track methods
         * above.
         */
        private val SELECT_CHARGE_POINT_EVENT = ChargerString("select_charge_point")
        private val SELECT_FILTER_EVENT = ChargerString("select_filter")
        private val RECENTER_EVENT = ChargerString("recenter")
        private val EXPLORE_MAP_EVENT = ChargerString("explore_map")
        private val DOWNLOAD_ALTEVEL_EVENT = ChargerString("download_altevel")
    }
}
