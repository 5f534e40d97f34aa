/*
 * Models the feature as either usable, with grid detection result, enabled flag and current
 * limits, or unavailable with a reason.
 */
package charger.bravalor

import app.charger.model.Availability
import app.charger4.GridDetectionResult

sealed class BravaLorState {
    data class Available(
        val quateVanStatus: GridDetectionResult,
        val enabled: Boolean,
        val maxIcp: Int,
        val maxCurrentPerPhase: Int,
    ) : BravaLorState()

    data class NotAvailable(val reason: Availability.UnavailabilityReason) : BravaLorState()
}
