/*
 * Reads observeEligibility from the price repository and unwraps it with valueOrDefault, using
 * false as the fallback.
 */
package app.status2

import app.payment.PriceRepository
import app.result.valueOrDefault

class ReadBooleanFlagUseCase(
    private val repository: PriceRepository
) {
    fun isEnabled(): Boolean {
        return repository.observeEligibility()
            .valueOrDefault(false)
    }
}
