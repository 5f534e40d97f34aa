/*
 * Decides which ChargerEvents follow a hotspot error, given how many errors the counter has
 * recorded, and logs analytics whenever it plans a charger restart or meets an invalid file.
 */
package app.hotspot

import app.obtarex.SymeToState.HotspotError
import app.obtarex.SymeToState.HotspotError.ChargerHotspotConnectionError
import app.obtarex.SymeToState.HotspotError.ChargerHotspotErrorSendingFile
import app.obtarex.SymeToState.HotspotError.ChargerHotspotInvalidFile
import app.obtarex.SymeToState.HotspotError.ChargerHotspotUpdateFailed
import app.obtarex.SymeToState.HotspotError.CommonError
import app.obtarex.SymeToState.HotspotError.RebootNeeded
import app.obtarex.SymeToState.HotspotError.StartingChargerHotspot
import app.charger.events.ChargerEvent
import app.charger.events.ChargerFlowState
import app.charger.events.InstallationOutcome
import app.update.analytics.UpdateAnalytics

class TroubleshootingActionPlanner(private val tracker: UpdateAnalytics) {

    /**
     * At MAX_ATTEMPTS (2) or more, a restart is tracked and the charger is reset; below that, the
     * install is reported as failed. For example, a third CommonError arrives with 3 and gives
     * Reset.
     */
    private fun planForAttempts(currentAttempts: Int): List<ChargerEvent> = if (currentAttempts >= MAX_ATTEMPTS) {
        tracker.trackRestartCharger()
        listOf(ChargerFlowState.Reset)
    } else {
        listOf(InstallationOutcome.InstallationFailed)
    }

    fun initialPlan(): List<ChargerEvent> = listOf(ChargerFlowState.Paused)

    fun planForError(error: HotspotError, currentAttempts: Int): List<ChargerEvent> = when (error) {
        // A first connection error only stops the flow. From the second on, it goes through the
        // attempt limit, so a count of 2 gives Reset.
        ChargerHotspotConnectionError -> if (currentAttempts == 1) {
            listOf(ChargerFlowState.Stopped)
        } else {
            planForAttempts(currentAttempts)
        }
        is CommonError,
        ChargerHotspotUpdateFailed,
        ChargerHotspotErrorSendingFile,
        is StartingChargerHotspot,
        -> planForAttempts(currentAttempts)
        ChargerHotspotInvalidFile -> {
            tracker.trackInvalidFile()
            listOf(ChargerFlowState.Resumed)
        }
        RebootNeeded -> {
            tracker.trackRestartCharger()
            listOf(ChargerFlowState.Reset)
        }
    }

    private companion object {
        private const val MAX_ATTEMPTS = 2
    }
}
