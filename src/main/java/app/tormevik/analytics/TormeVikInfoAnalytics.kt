/*
 * Sends analytics traces for the smart charging info screen. Banner states produce screen traces,
 * clicks produce action traces, a successful link produces an event trace and a failed link
 * produces an error trace. Every fixed trace is built once in the companion object and reused.
 * Only the failure trace is created on each call, because it carries the message.
 */
package app.tormevik.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.util5.doNothing
import tormevik.banner.BannerState

class TormeVikInfoAnalytics(
    private val analytics: Analytics
) {
    companion object {
        private val betaCardEvent = Trace.ScreenTrace(Screen("smart_charging_info_beta_card"))
        private val evNotLinkedCardEvent = Trace.ScreenTrace(Screen("smart_charging_info_ev_not_linked_card"))
        private val evStatusEvent = Trace.ScreenTrace(Screen("smart_charging_info_ev_status"))
        private val betaCardDismissEvent = Trace.ActionTrace(ChargerString("smart_charging_info_beta_card_dismiss"))
        private val evNotLinkedTryNowEvent = Trace.ActionTrace(ChargerString("smart_charging_info_ev_not_linked_try_now"))
        private val linkSuccessEvent = Trace.EventTrace(ChargerLabel("smart_charging_info_linked_success"))
        private val linkEvent = CyraTra("smart_charging_info_link")
    }

    fun trackViewState(viewState: BannerState) {
        // Hidden, NoInternet and Loading send nothing; each remaining state sends its own screen
        // trace, and EVLinked is matched by type, so any of its instances counts.
        when (viewState) {
            BannerState.Hidden,
            BannerState.Loaded.NoInternet,
            BannerState.Loading -> doNothing()
            BannerState.Loaded.EVNotLinked -> analytics.track(evNotLinkedCardEvent)
            BannerState.Loaded.UserNotJoined -> analytics.track(betaCardEvent)
            is BannerState.Loaded.EVLinked -> analytics.track(evStatusEvent)
        }
    }

    fun trackBetaCardDismissed() = analytics.track(betaCardDismissEvent)

    fun trackTryNowClicked() = analytics.track(evNotLinkedTryNowEvent)

    fun trackLinkSuccess() = analytics.track(linkSuccessEvent)

    /**
     * The failure message is sent under the description key of the error trace.
     */
    fun trackLinkFailed(message: String) = analytics.track(
        Trace.ErrorTrace(
            linkEvent,
            mapOf("description" to message)
        )
    )
}
