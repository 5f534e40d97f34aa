/*
 * Sends analytics traces for the charging-action confirmation screen and for its confirm and
 * cancel choices. Each trace carries a charger_id parameter, which is read again from the use case
 * on every call.
 */
package charger.actions.tracker

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import javax.inject.Inject
import usecase.GetChargerIdUseCase

class ChargerActionConfirmationTracker @Inject constructor(
    private val analytics: Analytics,
    private val getChargerIdUseCase: GetChargerIdUseCase
) {

    suspend fun trackConfirm() = analytics.track(Trace.ActionTrace(confirmEvent, createParams()))

    suspend fun trackCancel() = analytics.track(Trace.ActionTrace(cancelEvent, createParams()))

    suspend fun trackScreen() = analytics.track(Trace.ScreenTrace(screenEvent, createParams()))

    /**
     * Each call builds a new map, so no two traces share parameters. If the id lookup yields null,
     * the value stored is the text "null".
     */
    private suspend fun createParams() = hashMapOf<String, Any>()
        .apply { this["charger_id"] = readChargerId().toString() }

    private suspend fun readChargerId() = getChargerIdUseCase.getChargerId().valueOrNull

    companion object {
        /**
         * The screen event and the confirm event use the same name; only their Screen and
         * ChargerString types tell them apart.
         */
        private val screenEvent = Screen("confirm_charging_action")
        private val confirmEvent = ChargerString("confirm_charging_action")
        private val cancelEvent = ChargerString("cancel_charging_action")
    }
}
