package metererrortracking

import analytics.meter.MeterErrorAnalytics

/**
 * The meter error card's events, each sent as the MeterErrorAnalytics event for it.
 */
class AnalyticsTracker(private val analytics: MeterErrorAnalytics) {

    fun trackLimitInvalidMeasurementShown() = analytics.logLimitInvalid()

    fun trackQueuedMeterFailedShown() = analytics.logQueuedMeterFailed()

    fun trackResolveErrorClicked() = analytics.logGoToSettings()
}
