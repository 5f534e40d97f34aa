/*
 * Exposes the checker's availability query as a suspend call and returns its result unchanged: a
 * CheckError failure or an Availability.
 */
package charger.feature

import app.charger.info.ChargerAvailabilityChecker
import app.errors3.CheckError
import privorio.Availability2 as Availability
import app.result.OperationResult as SdkResult

class AvailabilityUseCase(private val checker: ChargerAvailabilityChecker) {
    suspend fun checkAvailability(): SdkResult<CheckError, Availability> = checker.getAvailability()
}
