/*
 * Keeps a running count of hotspot install errors: registerError bumps it and returns the new
 * total, and isFirstAttempt reports whether no error has been recorded since construction or the
 * last reset.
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

class HotspotAttemptCounter {

    private var attemptCount = 0

    private fun increment() {
        attemptCount += 1
    }

    fun isFirstAttempt(): Boolean = attemptCount == 0

    /**
     * Each error kind listed below counts the same, so the first registered error returns 1 and
     * the second returns 2, whatever their kinds.
     */
    fun registerError(error: HotspotError): Int {
        when (error) {
            ChargerHotspotErrorSendingFile,
            ChargerHotspotUpdateFailed,
            ChargerHotspotInvalidFile,
            is StartingChargerHotspot,
            RebootNeeded,
            ChargerHotspotConnectionError,
            is CommonError,
            -> {
                increment()
            }
        }

        return attemptCount
    }

    fun reset() {
        attemptCount = 0
    }
}
