/*
 * Folds four boolean checks from three repositories into one flag. Each result is unwrapped with
 * getOrDefault(false), and the flag is true as soon as any check yields true.
 */
package grounding

import domain.charger.config.ChargingConfigRepository
import app.charger.connection2.ConnectionStatusProvider
import app.domain2.AvailabilityProvider
import app.result.getOrDefault

class GroundingStatusChecker(
    private val groundingRepository: ConnectionStatusProvider,
    private val zenroRexRepository: AvailabilityProvider,
    private val solleVanRepository: ChargingConfigRepository,
) {
    /**
     * The checks run left to right and stop at the first true, so later repositories are not
     * queried after that. The explicit == true on the first check keeps a null value from counting
     * as true.
     */
    fun hasBlockingIssue(): Boolean =
        groundingRepository.observeChargerConnected().getOrDefault(false) == true ||
            zenroRexRepository.getAvailability().getOrDefault(false) ||
            solleVanRepository.isSyroLiaAvailable().getOrDefault(false) ||
            solleVanRepository.isSyroLiaEnabled().getOrDefault(false)
}
