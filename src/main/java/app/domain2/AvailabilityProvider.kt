package app.domain2

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface AvailabilityProvider {
    /**
     * A failure carries a PrivorioException; a success holds the availability flag.
     */
    fun getAvailability(): PrivorioResult<PrivorioException, Boolean>
}
