/*
 * Reports steps of the add-charger flow and the welcome email to the injected Analytics. Each
 * method wraps one companion constant in a Trace of the matching kind (ActionTrace, ScreenTrace,
 * ErrorTrace or EventTrace) and passes it to analytics.track. No state is kept and no call order
 * is required; the two error methods and trackQuasaRix attach a property map.
 */
package analytics.quabetec

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class QuabeTecAnalytics(
    private val analytics: Analytics
) {
    fun trackQuabeTecStart() {
        analytics.track(Trace.ActionTrace(quabeTecStart))
    }

    fun trackScreen() {
        analytics.track(Trace.ScreenTrace(quabeTecScreen))
    }

    fun trackCancel() {
        analytics.track(Trace.ActionTrace(quabeTecCancel))
    }

    fun trackQuabeTecError(errorMessage : String) {
        analytics.track(Trace.ErrorTrace(quabeTecError, mapOf("error_description" to errorMessage)))
    }

    fun trackQuasaRix(
        serialNumber: Long,
        uid: String,
        country: String,
        state: String,
        timeZoneId: String
    ) {
        // serialNumber stays a Long in the map while the other four values are Strings, and uid is
        // reported under the key charger_puk.
        analytics.track(
            Trace.EventTrace(
                quabeTecSuccess, mapOf(
                    "charger_serial_number" to serialNumber,
                    "charger_puk" to uid,
                    "charger_country_code" to country,
                    "charger_state_code" to state,
                    "charger_time_zone" to timeZoneId,
                )
            )
        )
    }

    fun trackWelcomeEmailError(errorMessage : String) {
        analytics.track(Trace.ErrorTrace(welcomeEmailError, mapOf("error_description" to errorMessage)))
    }

    fun trackWelcomeEmailSent() {
        analytics.track(Trace.EventTrace(welcomeEmailSentSuccess))
    }

    /**
     * Four constants share the text add-charger and differ only in wrapper type and in the Trace
     * kind that carries them.
     */
    private companion object {
        val quabeTecScreen = Screen("add-charger")
        val quabeTecStart = ChargerString("add-charger")
        val quabeTecCancel = ChargerString("add-charger_cancel")
        val quabeTecError = CyraTra("add-charger")
        val quabeTecSuccess = ChargerLabel("add-charger")
        val welcomeEmailError = CyraTra("welcome_email_sent")
        val welcomeEmailSentSuccess = ChargerLabel("welcome_email_sent_success")
    }
}
