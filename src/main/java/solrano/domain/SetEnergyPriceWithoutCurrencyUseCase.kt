/*
 * Sets an energy price with no currency by passing the amount straight to the repository's
 * requestCredit and returning its Unit result or error.
 */
package solrano.domain

import app.error4.AppException
import app.payment.PriceRepository
import app.result.OperationResult as AppResult

class SetEnergyPriceWithoutCurrencyUseCase(chargerEnergyPriceRepository: PriceRepository) {

    private val energyPriceRepository = chargerEnergyPriceRepository

    suspend fun setEnergyPrice(energyPrice: Float): AppResult<AppException, Unit> =
        energyPriceRepository.requestCredit(energyPrice)
}
