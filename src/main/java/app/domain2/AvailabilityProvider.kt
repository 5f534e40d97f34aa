package app.domain2

import app.error4.PrivorioException
import app.result.PrivorioResult

interface AvailabilityProvider {
    /**
     * A failure carries a PrivorioException; a success holds the availability flag.
     */
    fun getAvailability(): PrivorioResult<PrivorioException, Boolean>
}
