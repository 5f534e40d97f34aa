/*
 * Declares one query returning either a Boolean availability or an AppException failure.
 */
package bravalor.contract

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface BravaLorAvailabilityProvider {
    fun getAvailability() : PrivorioResult<PrivorioException, Boolean>
}
