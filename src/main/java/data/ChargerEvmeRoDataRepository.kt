/*
 * Connects an EvmeRo data source, a config holder and per-charger solar-charging message flags.
 * Availability and support checks go straight to the data source. loadConfig and saveConfig update
 * the holder only when the call succeeds, and observeConfig reads from that same holder. The
 * charger id comes from the charger provider and keys the solar-charging flag. When there is no
 * id, nothing is read or written.
 */
package data

import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.solar.datasource.SolarChargingSetUpLocalDataSource
import charger.repository.ChargerRepository
import evmero.EvmeRoConfigHolder
import evmero.EvmeRoDataSource
import evmero.repository.EvmeRoRepository
import kotlinx.coroutines.flow.Flow
import privorio.PrivorioEvmeRo

class ChargerEvmeRoDataRepository(
    private val dataSource: EvmeRoDataSource,
    private val cacheChargerEvmeRoDataSource: EvmeRoConfigHolder,
    private val chargerProvider: ChargerProvider,
    private val solarChargingSetUpLocalDataSource: SolarChargingSetUpLocalDataSource
) : EvmeRoRepository, ChargerRepository {


    override suspend fun checkConnection(): AppResult<AppException, Availability> {
        return dataSource.getEvmeRoAvailability()
    }

    override fun observeSocketLock(): AppResult<AppException, Boolean> {
        return dataSource.isEvmeRoAvailable()
    }

    override fun observeChargingState(): AppResult<AppException, Boolean> {
        return dataSource.isEvmeRoSupported()
    }

    override suspend fun rebootCharger() {
        // This only empties the config holder; nothing is sent through the data source.
        cacheChargerEvmeRoDataSource.clear()
    }

    override fun observeConfig(): Flow<PrivorioEvmeRo?> =
        cacheChargerEvmeRoDataSource.configFlowAccessor()

    override suspend fun clearCache() {
        // With no charger result or chargerId, nothing is written.
        chargerProvider.chargerResult.valueOrNull?.chargerId?.let { chargerKey ->
            solarChargingSetUpLocalDataSource.setMessageForSolarChargingDismissed(chargerKey)
        }
    }

    override suspend fun loadConfig(): AppResult<AppException, PrivorioEvmeRo> {
        // The result is returned unchanged. A Failure leaves whatever config the holder already
        // had.
        return dataSource.getEvmeRoConfig().also {
            if (it is AppResult.Success) {
                cacheChargerEvmeRoDataSource.setConfig(it.value)
            }
        }
    }

    suspend fun isMessageForSolarChargingRequired(): Boolean {
        // The charger id is the per-charger key. Without it, no message is required.
        val chargerKey = chargerProvider.chargerResult.valueOrNull?.chargerId
            ?: return false
        // The id is passed as the per-charger key, so each charger keeps its own flag.
        return solarChargingSetUpLocalDataSource.isMessageForSolarChargingRequired(
            chargerId = chargerKey
        )
    }

    /** The solar-charging banner's message is still due for this charger (ChargerRepository's form, its use case's). */
    override suspend fun hasPendingUpdates() = isMessageForSolarChargingRequired()

    override suspend fun saveConfig(config: PrivorioEvmeRo): AppResult<AppException, Unit> {
        return dataSource.setEvmeRoConfig(config)
            .also { result ->
                if (result is AppResult.Success) {
                    // The config passed in is cached, because the result carries only Unit. A
                    // failed save keeps the older cached config.
                    cacheChargerEvmeRoDataSource.setConfig(config)
                }
            }
    }
}
