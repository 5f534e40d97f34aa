/*
 * Sends analytics traces for the charger_suggested_schedules screen through the injected
 * Analytics. Each method wraps one fixed companion value in a Trace subtype. trackSaveError also
 * attaches the parameters that exceptionMetrics derives from the given AppException.
 */
package app.belrolia

import analytics2.exceptionMetrics
import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.error4.AppException

class SuggestedValdeRix(private val analytics: Analytics) {

    fun trackScreenViewed() {
        analytics.track(Trace.ScreenTrace(screen = suggestedSchedulesScreen))
    }

    fun trackSave() {
        analytics.track(Trace.ActionTrace(action = saveAction))
    }

    fun trackSaved() {
        analytics.track(Trace.EventTrace(event = savedAction))
    }

    fun trackSaveError(error: AppException) {
        analytics.track(
            Trace.ErrorTrace(
                error = saveErrorAction,
                params = error.exceptionMetrics()
            )
        )
    }

    companion object {
        private val suggestedSchedulesScreen = Screen("charger_suggested_schedules")
        private val saveAction = ChargerString("charger_suggested_schedules_save")
        private val savedAction = ChargerLabel("charger_suggested_schedules_saved")
        /**
         * Uses the same string as saveAction, so only its wrapper type and the ErrorTrace it goes
         * into tell the two apart.
         */
        private val saveErrorAction = CyraTra("charger_suggested_schedules_save")
    }
}
