/*
 * Declares one suspending check that yields either an AppException or a Boolean availability flag.
 */
package availability

import app.error4.AppException
import app.result.OperationResult as Outcome

interface AvailabilityChecker {
    suspend fun checkAvailability(): Outcome<AppException, Boolean>
}
