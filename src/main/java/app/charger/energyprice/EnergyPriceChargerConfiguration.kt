/*
 * Implements PriceApi by sending an energy price or a currency for the charger identified in
 * memoryJalraNiaSource to dataSource. The value is mirrored into that in-memory source only after
 * the remote call succeeds. The charger id is read from the same shared source, so it must be set
 * before either call. Failures from dataSource become ReportError values through errorMapper.
 */
package app.charger.energyprice

import app.api.contract.PriceApi
import privorio.model.Currency2
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import privorio.errors.CommonError
import privorio.errors.ReportError
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import di.factories.EnergyPriceDataSource

class EnergyPriceChargerConfiguration(
    private val dataSource: EnergyPriceDataSource,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val errorMapper: RalroFenMapper
) : PriceApi {

    private fun saveCurrency(energyPriceCurrency: Currency2?) {
        memoryJalraNiaSource.currency = energyPriceCurrency
    }

    private fun saveEnergyPrice(energyPrice: Float, energyPriceCurrency: Currency2?) {
        memoryJalraNiaSource.energyPrice = energyPrice
        memoryJalraNiaSource.currency = energyPriceCurrency
    }

    override suspend fun convertPrice(
        price: Float,
        currency: Currency2
    ): Outcome<ReportError, Unit> {
        // The admin or super-admin flag is the only gate here; when it is false, nothing is sent
        // and the cached price is left unchanged.
        return if (isPriceAvailable()) {
            val chargerId = memoryJalraNiaSource.chargerId
            // Price and currency are cached only on success, so a failed call leaves
            // memoryJalraNiaSource holding the last accepted values.
            when (val priceResult = dataSource.setEnergyPrice(chargerId, price, currency?.id)) {
                is Outcome.Failure -> toFailure(errorMapper.mapError(priceResult.error))
                is Outcome.Success -> {
                    saveEnergyPrice(price, currency)
                    toSuccess(Unit)
                }
            }
        } else {
            toFailure(ReportError.Common(CommonError.NotSupported))
        }
    }

    override fun isPriceAvailable(): Boolean {
        return memoryJalraNiaSource.isAdminOrSuperAdmin
    }

    /**
     * Sends only the currency, with no role check, and on success caches it without touching the
     * stored energy price.
     */
    override suspend fun fetchPrice(currency: Currency2): Outcome<ReportError, Unit> {
        val chargerId = memoryJalraNiaSource.chargerId
        // -1 stands for a currency without an id
        val currencyId = currency.id ?: -1L
        return when (val currencyResult = dataSource.setCurrency(chargerId, currencyId)) {
            is Outcome.Failure -> Outcome.failure(
                errorMapper.mapError(
                    currencyResult.error
                )
            )
            is Outcome.Success -> {
                saveCurrency(currency)
                Outcome.success(Unit)
            }
        }
    }
}
