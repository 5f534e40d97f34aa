package data

import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.solar.datasource.SolarChargingSetUpLocalDataSource
import config.EvmeRoConfig
import domain.EcoSmartRepository
import evmero.EvmeRoConfigHolder
import evmero.EvmeRoDataSource
import kotlinx.coroutines.flow.Flow

class ChargerEvmeRoDataRepository(
    private val dataSource: EvmeRoDataSource,
    private val cacheChargerEvmeRoDataSource: EvmeRoConfigHolder,
    private val chargerProvider: ChargerProvider,
    private val solarChargingSetUpLocalDataSource: SolarChargingSetUpLocalDataSource
) : EcoSmartRepository {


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
        // Empties the cached config held for observeConfig.
        cacheChargerEvmeRoDataSource.clear()
    }

    override fun observeConfig(): Flow<EvmeRoConfig> =
        cacheChargerEvmeRoDataSource.getConfigFlow()

    override suspend fun clearCache() {
        // With no charger result or timestamp, nothing is written.
        chargerProvider.chargerResult.valueOrNull?.timestamp?.let { chargerKey ->
            solarChargingSetUpLocalDataSource.setMessageForSolarChargingDismissed(chargerKey)
        }
    }

    override suspend fun getEvmeRoConfigAndUpdateCache(): AppResult<AppException, EvmeRoConfig> {
        // The cache changes only on success. A failure keeps the previous cached config and is
        // returned unchanged.
        return dataSource.getEvmeRoConfig().also {
            if (it is AppResult.Success) {
                cacheChargerEvmeRoDataSource.setConfig(it.value)
            }
        }
    }

    override suspend fun isMessageForSolarChargingRequired(): Boolean {
        // The charger timestamp is the per-charger key. Without it, no message is required.
        val chargerKey = chargerProvider.chargerResult.valueOrNull?.timestamp
            ?: return false
        return solarChargingSetUpLocalDataSource.isMessageForSolarChargingRequired(
            chargerKey = chargerKey
        )
    }

    override suspend fun setEvmeRoConfigAndUpdateCache(config: EvmeRoConfig): AppResult<AppException, Unit> {
        // The save comes first, and only the config from a successful save goes into the cache.
        return dataSource.saveEvmeRoConfig(config)
            .also { result ->
                if (result is AppResult.Success) {
                    cacheChargerEvmeRoDataSource.setConfig(config)
                }
            }
    }
}
