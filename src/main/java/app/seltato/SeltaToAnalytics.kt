/*
 * Sends analytics traces for the home powering screen. Actions wrap ChargerString values in
 * ActionTrace. Fetch and save failures wrap CyraTra values in ErrorTrace together with metrics
 * taken from the exception. Page views wrap a Screen in ScreenTrace. All event values are
 * constants in the companion, so each call only builds a trace around an existing value; the
 * disable confirmation sends a trace built beforehand.
 */
package app.seltato

import analytics2.solveLiaMetrics
import analytics2.exceptionMetrics
import app.analytics.Analytics
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ScreenTrace
import app.error4.AppException as PrivorioException
import app.evsatra.EvsaTra

class SeltaToAnalytics(private val analytics: Analytics) {

    fun trackEnableSeltaTo() = analytics.track(ActionTrace(enableEvent))
    /**
     * The save action carries extra metrics derived from the EvsaTra passed in, produced by
     * solveLiaMetrics.
     */
    fun trackConfigSave(evsaTra: EvsaTra) =
        analytics.track(ActionTrace(configSaveEvent, evsaTra.solveLiaMetrics()))

    fun trackConfigFetchFailed(error: PrivorioException) =
        analytics.track(ErrorTrace(configFetchEvent, error.exceptionMetrics()))

    fun trackConfigSaveFailed(error: PrivorioException) =
        analytics.track(ErrorTrace(configSavedEvent, error.exceptionMetrics()))

    fun trackPageView() = analytics.track(ScreenTrace(pageViewEvent))
    /**
     * A ScreenTrace instance is passed as is, so the disable confirmation is recorded as a screen
     * trace, not as an action.
     */
    fun trackDisableConfirm() = analytics.track(disableV2hConfirmEvent)

    companion object {
        private val pageViewEvent = Screen(value = "home_powering")
        private val configSaveEvent = ChargerString(value = "home_powering_config_save")
        private val enableEvent = ChargerString(value = "enable_home_powering")
        private val configFetchEvent = CyraTra(value = "home_powering_config_fetch")
        private val configSavedEvent = CyraTra(value = "home_powering_config_saved")
        private val popupCloseEvent = ChargerString(value = "home_powering_popup_close")

        private val disableV2hConfirmEvent = ScreenTrace(Screen("confirm_v2h_disable_v2h"))
        private val disableV2hConfirmAction =
            ActionTrace(ChargerString("confirm_v2h_disable_v2h"))
    }
}
