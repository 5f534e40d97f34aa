/*
 * Sends restore-charger analytics events for the DradaVioState flow. It reuses
 * AvailabilityTracker, passing it RestoreSettingsMapper, the description mapper and the analytics
 * instance, and also keeps that analytics instance as its own field. The save, save-success and
 * save-failure overrides, plus the extra start, cancel and confirmation-screen methods, each send
 * one fixed trace. Only the failure trace carries a parameter: the error description.
 */
package app.soltavia

import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker
import restore.DradaVioStateModel as DradaVioState
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ErrorTrace
import app.analytics.events2.Trace.EventTrace
import app.analytics.events2.Trace.ScreenTrace

internal class SoltaViaTracker(
    private val analytics: Analytics,
    trackMapper: RestoreSettingsMapper,
    availabilityDescriptionMapper: AvailabilityDescriptionMapper
) : AvailabilityTracker<DradaVioState>(
    mapper = trackMapper,
    analytics = analytics,
    availabilityDescriptionMapper = availabilityDescriptionMapper
) {

    override fun trackSaveFailed(description: String) {
        analytics.track(
            ErrorTrace(
                error = CyraTra("restore_charger"),
                params = hashMapOf("error_description" to description)
            )
        )
    }

    override fun trackSaveSuccess(model: DradaVioState) {
        analytics.track(EventTrace(ChargerLabel("restore_charger_success")))
    }

    override fun trackSave(model: DradaVioState) {
        analytics.track(ActionTrace(ChargerString("restore_charger_confirmation")))
    }

    fun trackCancel() {
        analytics.track(ActionTrace(ChargerString("restore_charger_cancel")))
    }

    /**
     * Sent as a screen trace, unlike the action traces from trackSave and trackCancel, though it
     * shares the name restore_charger_confirmation with trackSave.
     */
    fun trackConfirmationScreen() {
        analytics.track(ScreenTrace(Screen("restore_charger_confirmation")))
    }

    fun trackStart() {
        analytics.track(ActionTrace(ChargerString("restore_charger_start")))
    }
}
