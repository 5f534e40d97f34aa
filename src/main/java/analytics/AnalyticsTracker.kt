package analytics

import app.belroria.BelroRiaAnalytics

/**
 * The unlink screen's events, each sent as the BelroRiaAnalytics event for the same step.
 */
class AnalyticsTracker(private val analytics: BelroRiaAnalytics) {

    fun trackScreenShown() = analytics.trackUnlinkLoaded()

    fun trackUnlinkClicked() = analytics.trackStartUnlink()

    fun trackUnlinkRequested() = analytics.trackConfirmationShown()

    fun trackBackClicked() = analytics.trackCancelUnlink()

    fun trackUnlinkConfirmed() = analytics.trackUnlinkConfirmation()

    fun trackUnlinkSuccess() = analytics.trackUnlinkSuccessful()

    fun trackUnlinkError(errorMessage: String) = analytics.trackError(errorMessage)
}
