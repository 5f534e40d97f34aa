/*
 * Sets an energy price in a given currency by converting the domain ChargerCurrency to its data
 * model with CurrencyMapper, then passing both to the repository's requestPurchase and returning
 * its result unchanged.
 */
package solrano.domain

import app.charger.model.ChargerCurrency
import app.mapper2.CurrencyMapper
import app.error4.AppException
import app.payment.PriceRepository
import app.result.OperationResult as AppResult

class SetEnergyPriceUseCase(chargerEnergyPriceRepository: PriceRepository) {

    private val energyPriceRepository = chargerEnergyPriceRepository

    suspend fun setEnergyPrice(energyPrice: Float, energyPriceCurrency: ChargerCurrency): AppResult<AppException, Unit> {
        return energyPriceRepository.requestPurchase(
            energyPrice,
            currency = CurrencyMapper.toDataModel(energyPriceCurrency)
        )
    }
}
