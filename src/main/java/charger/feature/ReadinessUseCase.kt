/*
 * Reports whether the availability checker is ready by delegating directly to it.
 */
package charger.feature

import app.charger.info.ChargerAvailabilityChecker

class ReadinessUseCase(private val checker: ChargerAvailabilityChecker) {
    fun isReady() = checker.isCheckerReady()
}
