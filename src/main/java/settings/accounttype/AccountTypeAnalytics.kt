/*
 * Sends account type analytics through the injected Analytics. A view of the potential installer
 * screen is a screen trace, and its confirm and skip are action traces. A save success is an event
 * trace, and save failures are error traces. Both failure methods report the same
 * account_type_save event and differ only in their error_description parameter.
 */
package settings.accounttype

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class AccountTypeAnalytics(
    private val analytics: Analytics
) {

    fun trackPotentialInstallerShown() {
        analytics.track(Trace.ScreenTrace(potentialInstallerScreenEvent))
    }

    fun trackPotentialInstallerConfirm() {
        analytics.track(Trace.ActionTrace(potentialInstallerConfirmEvent))
    }

    fun trackPotentialInstallerSkip() {
        analytics.track(Trace.ActionTrace(potentialInstallerSkipEvent))
    }

    fun trackSaveSuccess() {
        analytics.track(Trace.EventTrace(saveSuccessEvent))
    }

    /**
     * The message is sent verbatim as error_description, so an empty message is reported as an
     * empty description.
     */
    fun trackSaveError(message: String) {
        val params = mapOf("error_description" to message)
        analytics.track(Trace.ErrorTrace(saveEvent, params))
    }

    /**
     * Offline failures share the account_type_save event with other errors and are told apart only
     * by this fixed description text.
     */
    fun trackSaveErrorNoConnection() {
        val params = mapOf("error_description" to "The device has no internet connection")
        analytics.track(Trace.ErrorTrace(saveEvent, params))
    }

    companion object {
        // Account type screen
        private val potentialInstallerScreenEvent =
            Screen("account_type_potential_installer")
        private val potentialInstallerConfirmEvent = ChargerString("account_type_potential_installer_confirm")
        private val potentialInstallerSkipEvent = ChargerString("account_type_potential_installer_skip")
        private val saveSuccessEvent = ChargerLabel("account_type_save_success")
        private val saveEvent = CyraTra("account_type_save")
    }
}
