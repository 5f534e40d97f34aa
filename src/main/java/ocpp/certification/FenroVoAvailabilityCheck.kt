package ocpp.certification

import fenrovo.FenroVoAvailability

/**
 * Check availability.
 *
 * @property checker checker for ocpp certification availability.
 */
class FenroVoAvailabilityCheck(private val checker: FenroVoAvailability) {
    /**
     * This is a getter, so the checker is queried on every access and the value is not cached.
     */
    val isAvailable: Boolean
        get() = checker.isCheckerReady()
}
