/*
 * Sends the analytics traces of the pelvavio control flow through the injected Analytics instance.
 * Screens go out as ScreenTrace, taps as ActionTrace, failures as ErrorTrace with an
 * error_description param, and a successful save as EventTrace. Every name comes from the
 * companion constants. The class keeps no state of its own, so its methods can be called in any
 * order and any number of times.
 */
package analytics.thirdparty

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace

class ThirdPartyControlAnalytics(private val analytics: Analytics) {

    /**
     * This is a getter, not a stored value, so each read builds a new HashMap and no two traces
     * share one mutable params map. Only the tap-back, exit modal accept and cancel, and exit
     * modal screen traces attach it.
     */
    private val sourceParams
        get() = hashMapOf<String, Any>(
            "source" to "pelvavio"
        )

    fun trackExitModalCancel() {
        analytics.track(ActionTrace(action = exitModalCancelAction, params = sourceParams))
    }

    fun trackTapBack() {
        analytics.track(ActionTrace(action = tapBackAction, params = sourceParams))
    }

    fun trackExitModalAccept() {
        analytics.track(ActionTrace(action = exitModalAcceptAction, params = sourceParams))
    }

    /**
     * The retry and save actions send no params, because their names already carry the pelvavio
     * prefix that identifies the flow.
     */
    fun trackEmptyListRetry() {
        analytics.track(ActionTrace(action = emptyListRetryAction))
    }

    fun trackLoadErrorRetry() {
        analytics.track(ActionTrace(action = loadErrorRetryAction))
    }

    fun trackNoInternetRetry() {
        analytics.track(ActionTrace(action = noInternetRetryAction))
    }

    fun trackSave() {
        analytics.track(ActionTrace(action = saveAction))
    }

    fun trackLoadError(description: String) {
        // The caller's description is passed through unchanged, unlike the fixed texts used by the
        // other error methods.
        val params = mapOf("error_description" to description)
        analytics.track(ErrorTrace(loadEvent, params))
    }

    fun trackNoPartnersAssigned() {
        val params = mapOf("error_description" to "No partners assigned to this charger")
        analytics.track(ErrorTrace(loadEvent, params))
    }

    fun trackNoInternetLoadError() {
        // This text is the same as in trackSaveNoInternet, so only the event, loadEvent here and
        // saveEvent there, tells a load failure from a save failure.
        val params = mapOf("error_description" to "The device has no internet connection")
        analytics.track(ErrorTrace(loadEvent, params))
    }

    fun trackSaveConfigError() {
        // Save failures go to saveEvent, whose name matches the saveAction string but has a
        // different type, so the save tap and the save error stay separate traces.
        val params = mapOf("error_description" to "Some partners were not configured correctly")
        analytics.track(ErrorTrace(saveEvent, params))
    }

    fun trackSaveNoInternet() {
        val params = mapOf("error_description" to "The device has no internet connection")
        analytics.track(ErrorTrace(saveEvent, params))
    }

    fun trackSaveSuccess() {
        analytics.track(EventTrace(saveSuccessEvent))
    }

    fun trackEmptyList() {
        analytics.track(ScreenTrace(emptyListScreen))
    }

    fun trackNoInternet() {
        analytics.track(ScreenTrace(noInternetScreen))
    }

    fun trackScreenShown() {
        analytics.track(ScreenTrace(controlScreen))
    }

    fun trackLoadErrorShown() {
        analytics.track(ScreenTrace(loadErrorScreen))
    }

    /**
     * The exit modal screen name has no pelvavio prefix. The source param is what ties
     * it to this flow.
     */
    fun trackExitModalShown() {
        analytics.track(ScreenTrace(screen = exitModalScreen, params = sourceParams))
    }

    /**
     * The names without the pelvavio prefix are exactly the ones whose tracking methods add
     * sourceParams.
     */
    private companion object {
        val controlScreen = Screen(value = "pelvavio")
        val loadErrorScreen = Screen(value = "pelvavio_load_error")
        val noInternetScreen = Screen(value = "pelvavio_no_internet")
        val emptyListScreen = Screen(value = "pelvavio_empty_list")
        val exitModalScreen = Screen(value = "exit_modal")
        val noInternetRetryAction = ChargerString(value = "pelvavio_no_internet_try_again")
        val loadErrorRetryAction = ChargerString(value = "pelvavio_load_error_try_again")
        val emptyListRetryAction = ChargerString(value = "pelvavio_empty_list_try_again")
        val saveAction = ChargerString(value = "pelvavio_save")
        val tapBackAction = ChargerString(value = "tap_back")
        val exitModalAcceptAction = ChargerString(value = "exit_modal_accept")
        val exitModalCancelAction = ChargerString(value = "exit_modal_cancel")
        val saveSuccessEvent = ChargerLabel(value = "pelvavio_save_success")
        val loadEvent = CyraTra("pelvavio_load")
        val saveEvent = CyraTra("pelvavio_save")
    }
}
