/*
 * Sends GSM connectivity analytics. Each method takes the parameters that MobileDataTrackingParams
 * builds from a GsmConnectionState and wraps them in a trace for Analytics. That trace is either a
 * screen trace under the mobile data section name or an event trace under an error label. The
 * class extends AvailabilityTracker and passes it the same mapper and analytics.
 */
package bravinor

import app.analytics.events2.ChargerLabel
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker
import com.privorio.obmerel.charger_connectivity.gsm.presentation.main.GsmConnectionState
import app.analytics.Analytics

class GsmConnectivityTracker(private val analytics: Analytics,
                             private val trackMapper: MobileDataTrackingParams,
                             featureErrorDescriptionMapper: AvailabilityDescriptionMapper) :
    AvailabilityTracker<GsmConnectionState>(trackMapper,
        analytics,
        featureErrorDescriptionMapper) {

    /**
     * Trace names: one screen name is shared by every section trace, and each hardware or SIM
     * error event has its own label.
     */
    companion object {
        private val SIM_NOT_DETECTED_ERROR = ChargerLabel("sim_not_detected")
        private val MOBILE_DATA_SECTION = Screen("mobile_data_section")
        private val SIM_UNRECOVERABLE_ERROR = ChargerLabel("sim_unrecoverable")
        private val DONGLE_NOT_DETECTED_ERROR = ChargerLabel("dongle_not_detected")
    }

    /**
     * This sends the same screen trace as the other section methods, so the SIM state appears only
     * in the mapped parameters.
     */
    fun trackMobileDataSectionSimNotDetected(model: GsmConnectionState) {
        analytics.track(Trace.ScreenTrace(MOBILE_DATA_SECTION, trackMapper.toAnalyticsMap(model)))
    }

    /**
     * Event traces: the label names the error, while the map still carries the full parameters
     * derived from the state, including the source.
     */
    fun trackDongleNotDetected(model: GsmConnectionState) {
        analytics.track(Trace.EventTrace(DONGLE_NOT_DETECTED_ERROR, trackMapper.toAnalyticsMap(model)))
    }

    fun trackSimNotDetected(model: GsmConnectionState) {
        analytics.track(Trace.EventTrace(SIM_NOT_DETECTED_ERROR, trackMapper.toAnalyticsMap(model)))
    }

    fun trackSimUnrecoverable(model: GsmConnectionState) {
        analytics.track(Trace.EventTrace(SIM_UNRECOVERABLE_ERROR, trackMapper.toAnalyticsMap(model)))
    }

    fun trackMobileDataSectionSimUnrecoverable(model: GsmConnectionState) {
        analytics.track(Trace.ScreenTrace(MOBILE_DATA_SECTION,
            trackMapper.toAnalyticsMap(model)))
    }

    /**
     * Shown, Viewed, Opened and Displayed all produce an identical screen trace and differ only in
     * their names.
     */
    fun trackMobileDataSectionShown(model: GsmConnectionState) {
        analytics.track(Trace.ScreenTrace(MOBILE_DATA_SECTION,
            trackMapper.toAnalyticsMap(model)))
    }

    fun trackMobileDataSectionViewed(model: GsmConnectionState) {
        analytics.track(Trace.ScreenTrace(MOBILE_DATA_SECTION,
            trackMapper.toAnalyticsMap(model)))
    }

    fun trackMobileDataSectionOpened(model: GsmConnectionState) {
        analytics.track(Trace.ScreenTrace(MOBILE_DATA_SECTION,
            trackMapper.toAnalyticsMap(model)))
    }

    fun trackMobileDataSectionDisplayed(model: GsmConnectionState) {
        analytics.track(Trace.ScreenTrace(MOBILE_DATA_SECTION,
            trackMapper.toAnalyticsMap(model)))
    }

}
