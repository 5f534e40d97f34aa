package bravalor.contract

import app.error4.PrivorioException
import app.result.PrivorioResult

/**
 * A failure to find out stays distinct from a plain false.
 */
interface BravaLorAvailabilityProvider {
    fun getAvailability() : PrivorioResult<PrivorioException, Boolean>
}
