/*
 * Records charger setup analytics with event names that are fixed in the companion object.
 * logSetupStart sends a screen trace; every other method sends an action trace. Only logCellTap
 * attaches parameters, putting the tapped cell's value string under "cell_id". Each call tracks
 * one event immediately, and no state is kept between calls.
 */
package app.setup.events

import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics.Analytics

class SetupAnalytics(
    private val analytics: Analytics,
) {
    /**
     * The enum's value string is sent, not its name; for example, LOAD_MANAGEMENT is logged as
     * cell_id "load_management".
     */
    fun logCellTap(cellId: SetupCell) {
        analytics.track(
            event = Trace.ActionTrace(
                action = cellTapEvent,
                params = mapOf(
                    CELL_ID_KEY to cellId.value,
                ),
            ),
        )
    }

    fun logNotReadyComplete() {
        analytics.track(
            event = Trace.ActionTrace(action = notReadyTapEvent),
        )
    }

    fun logDoneTap() {
        analytics.track(
            event = Trace.ActionTrace(action = doneTapEvent),
        )
    }

    fun logTransferComplete() {
        analytics.track(
            event = Trace.ActionTrace(action = transferTapEvent),
        )
    }

    fun logUnlinkComplete() {
        analytics.track(
            event = Trace.ActionTrace(action = unlinkTapEvent),
        )
    }

    /**
     * The only method that sends a Screen trace instead of an action.
     */
    fun logSetupStart() {
        analytics.track(
            event = Trace.ScreenTrace(chargerSetupEvent),
        )
    }

    /**
     * Private, so these event names and the key are used only inside this class.
     */
    private companion object {
        private val chargerSetupEvent = Screen("charger_setup")

        private val cellTapEvent = ChargerString("charger_setup_cell_tap")
        private val doneTapEvent = ChargerString("charger_setup_done_tap")
        private val notReadyTapEvent = ChargerString("charger_setup_complete_not_ready_tap")
        private val transferTapEvent = ChargerString("charger_setup_complete_transfer_tap")
        private val unlinkTapEvent = ChargerString("charger_setup_complete_unlink_tap")

        private const val CELL_ID_KEY = "cell_id"
    }
}
