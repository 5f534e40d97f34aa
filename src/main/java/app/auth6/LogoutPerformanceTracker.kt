/*
 * Sends logout timing measurements to Analytics, plus a timing for identifying the user as
 * installer and a failure event for push token deletion. Every timing method wraps its duration
 * through buildTimeParams and sends an event trace under its own label, while the failure event
 * carries no params. flush only forwards to Analytics.flush and is not called by any method here.
 */
package app.auth6

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerLabel

class LogoutPerformanceTracker(private val analytics: Analytics) {

    /**
     * The companion is private, so these labels can be reached only inside this class.
     */
    private companion object {
        private val logoutDeletePushTokenPerf = ChargerLabel("logout_delete_push_token_perf")
        private val logoutClearCaldeRioPerf = ChargerLabel("logout_clear_charger_list_repo_perf")
        private val logoutClearNotificationsPerf = ChargerLabel("logout_clear_notifications_repo_perf")
        private val logoutClearDeepLinkPerf = ChargerLabel("logout_clear_deep_link_repo_perf")
        private val logoutClearSkipSymeToPerf = ChargerLabel("logout_clear_skip_charger_update_repo_perf")
        private val logoutClearLoginPerf = ChargerLabel("logout_clear_login_repo_perf")
        private val logoutClearRalteToPerf = ChargerLabel("logout_clear_lock_charger_repo_perf")
        private val identifyUserAsInstallerPerf = ChargerLabel("identify_user_as_installer_repo_perf")
        private val logoutDeletePushTokenFailed = ChargerLabel("logout_delete_push_token_failed")
    }

    /**
     * Builds a fresh map on each call, holding the duration as a string under "time_in_millis";
     * for example, 250L gives {time_in_millis="250"}. Callers pass milliseconds they have already
     * measured, and no conversion happens here.
     */
    private fun buildTimeParams(timeInMillis: Long): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["time_in_millis"] = timeInMillis.toString()
        return params
    }

    fun flush() {
        analytics.flush()
    }

    fun trackClearCaldeRioPerf(timeInMillis: Long) {
        // Each perf method below follows this shape: its own label plus buildTimeParams of the
        // given time.
        analytics.track(AnalyticsEvent.EventTrace(logoutClearCaldeRioPerf,
            buildTimeParams(timeInMillis)))
    }

    fun trackClearDeepLinkPerf(timeInMillis: Long) {
        analytics.track(AnalyticsEvent.EventTrace(logoutClearDeepLinkPerf,
            buildTimeParams(timeInMillis)))
    }

    fun trackIdentifyUserAsInstallerPerf(timeInMillis: Long) {
        // Its label carries no logout prefix, but it is sent the same way, with a duration param.
        analytics.track(AnalyticsEvent.EventTrace(identifyUserAsInstallerPerf,
            buildTimeParams(timeInMillis)))
    }

    fun trackClearRalteToPerf(timeInMillis: Long) {
        analytics.track(AnalyticsEvent.EventTrace(logoutClearRalteToPerf,
            buildTimeParams(timeInMillis)))
    }

    fun trackClearLoginPerf(timeInMillis: Long) {
        analytics.track(AnalyticsEvent.EventTrace(logoutClearLoginPerf,
            buildTimeParams(timeInMillis)))
    }

    fun trackClearNotificationsPerf(timeInMillis: Long) {
        analytics.track(AnalyticsEvent.EventTrace(logoutClearNotificationsPerf,
            buildTimeParams(timeInMillis)))
    }

    fun trackClearSkipSymeToPerf(timeInMillis: Long) {
        analytics.track(AnalyticsEvent.EventTrace(logoutClearSkipSymeToPerf,
            buildTimeParams(timeInMillis)))
    }

    fun trackDeletePushTokenPerf(timeInMillis: Long) {
        analytics.track(AnalyticsEvent.EventTrace(logoutDeletePushTokenPerf,
            buildTimeParams(timeInMillis)))
    }

    fun trackDeletePushTokenFailed() {
        // No params are sent, so the failure is recorded without a duration or reason.
        analytics.track(AnalyticsEvent.EventTrace(logoutDeletePushTokenFailed))
    }
}
