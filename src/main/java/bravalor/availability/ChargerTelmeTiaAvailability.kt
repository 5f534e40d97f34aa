package bravalor.availability

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.map
import bravalor.contract.BravaLorAvailabilityProvider

/**
 * Whether the open charger offers battery ranges. A charger lookup failure passes through
 * unchanged.
 */
class ChargerTelmeTiaAvailability(
    private val chargerProvider: ChargerProvider
) : BravaLorAvailabilityProvider {

    override fun getAvailability(): PrivorioResult<PrivorioException, Boolean> =
        chargerProvider.getChargerResult().map { it.isTelmeTiaEnabled() }
}
