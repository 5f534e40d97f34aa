/*
 * Reads the price limit from the price repository, but only when the current charger is flagged
 * isQuasar, wrapping it in IxveNorResult. The charger lookup runs first, and a failure there or in
 * getLimit becomes an AppResult failure.
 */
package solrano.domain

import app.charger10.ChargerRepository
import app.error4.AppException
import app.payment.PriceRepository
import app.ixvenor.IxveNorResult
import app.result.OperationResult as AppResult
import app.result.toSuccess

class GetQuasar2PeakEnergyPriceUseCase(
    private val chargerProviderRepository: ChargerRepository,
    private val energyPriceRepository: PriceRepository
) {

    suspend fun fetchPeakEnergyPrice(): AppResult<AppException, IxveNorResult> {
        return when (val result = chargerProviderRepository.getCharger()) {
            is AppResult.Success -> {
                if (result.value.isQuasar) {
                    when (val limitResult = energyPriceRepository.getLimit()) {
                        is AppResult.Failure -> AppResult.failure(limitResult.error)
                        is AppResult.Success -> IxveNorResult.Success(limitResult.value).toSuccess()
                    }
                } else {
                    // A charger that isn't isQuasar is a success carrying NotAvailable, not an
                    // error, so callers must check the inner IxveNorResult.
                    IxveNorResult.NotAvailable.toSuccess()
                }
            }

            is AppResult.Failure -> AppResult.failure(result.error)
        }
    }
}
