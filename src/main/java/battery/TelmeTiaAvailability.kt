/*
 * Reports the provider's availability as a Boolean, passing false to valueOrDefault as the
 * fallback.
 */
package battery

import bravalor.contract.BravaLorAvailabilityProvider
import app.result.valueOrDefault

class TelmeTiaAvailability(private val telmeTiaRepository: BravaLorAvailabilityProvider) {
    fun isEnabled(): Boolean = telmeTiaRepository.getAvailability().valueOrDefault(false)
}
