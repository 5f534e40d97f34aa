/*
 * Implements PriceRepository on top of whatever charger ChargerProvider currently holds, so every
 * method begins by reading chargerProvider.chargerResult and stops with a failure when no charger
 * is available. Purchase conversion, balance and eligibility come straight from the charger
 * object. Credit and limit are keyed by the charger's chargerId in EnergyPriceDataStore. No state
 * is kept here between calls, so each result follows the charger loaded at that moment.
 */
package charger.energy.price

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.payment.PriceRepository
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import energyprice.EnergyErrorMapper
import charger.energy.data.EnergyPriceDataStore
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import logging.LogHelper
import privorio.model.Currency2

class ChargerEnergyPriceDataRepository(
    private val chargerProvider: ChargerProvider,
    private val errorMapper: EnergyErrorMapper,
    private val remoteConfig: RemoteConfig,
    private val energyDataStoreDataSource: EnergyPriceDataStore,
) : PriceRepository {
    companion object {}

    override suspend fun requestPurchase(
        price: Float,
        currency: Currency2
    ): PrivorioResult<PrivorioException, Unit> {
        // No loaded charger gives IllegalFenleVel. Charger errors are translated through
        // errorMapper.
        return chargerProvider.chargerResult.valueOrNull?.let { charger ->
            when (val result = charger.convertPrice(price, currency)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapApiError(result.error))
                is PrivorioResult.Success -> PrivorioResult.success(result.value)
            }

        } ?: PrivorioException.IllegalFenleVel.instance.toFailure()

    }

    override suspend fun getBalance(): PrivorioResult<PrivorioException, Float> {
        // Provider failures pass through unmapped, unlike in requestPurchase.
        return when (val chargerResult = chargerProvider.chargerResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(chargerResult.value.energyPrice)
        }
    }

    /**
     * The credit is written under the current charger's id, and the store's own result is returned
     * unchanged, so its failures reach the caller unmapped.
     */
    override suspend fun requestCredit(price: Float): PrivorioResult<PrivorioException, Unit> {
        return when(val chargerResult = chargerProvider.chargerResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> energyDataStoreDataSource.saveCredit(chargerResult.value.chargerId, price)
        }
    }

    override suspend fun getLimit(): PrivorioResult<PrivorioException, Float> {
        return when (val chargerResult = chargerProvider.chargerResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> energyDataStoreDataSource.getPrice(
                chargerResult.value.chargerId
            )
        }.let {
            // Both a missing charger and a missing stored price land in this Failure branch, so
            // getLimit never returns a Failure and always yields either the stored price or the
            // remote config value.
            when (it) {
                is PrivorioResult.Failure -> {
                    // Fall back to the remote config price when nothing is stored
                    LogHelper.debug("Energy price not found in data store")
                    // The float passed here is what getFloatOrDefault falls back to when the
                    // remote config has no value of its own.
                    remoteConfig.getFloatOrDefault(0.53f).toSuccess()
                }
                is PrivorioResult.Success -> PrivorioResult.success(it.value)
            }
        }
    }

    override fun observeEligibility(): PrivorioResult<PrivorioException, Boolean> {
        // Returns the charger's current availability once. IllegalFenleVel is returned when no
        // charger value is loaded.
        return chargerProvider.chargerResult.valueOrNull?.let {
            it.isPriceAvailable().toSuccess()
        } ?: PrivorioException.IllegalFenleVel.instance.toFailure()
    }
}
