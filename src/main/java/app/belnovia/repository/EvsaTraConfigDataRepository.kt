package app.belnovia.repository

import app.error4.AppException
import app.result.OperationResult as DataResult
import app.vehicle2.VehicleRepository
import app.evsatra.EvsaTra
import vehicle.home.datasource.SdkChargerEvsaTraConfigDataSource
import vehicle.home.datasource.EvsaTraSetupLocalDataSource
import vehicle.home.datasource.EvsaTraStore

class EvsaTraConfigDataRepository(
    private val dataSource: SdkChargerEvsaTraConfigDataSource,
    private val cacheDataSource: EvsaTraStore,
    private val evsaTraSetupLocalDataSource: EvsaTraSetupLocalDataSource,
) : VehicleRepository {
    override suspend fun getEvsaTraConfig(): DataResult<AppException, EvsaTra> {
        val result = dataSource.getEvsaTraConfig()
        // Only successful reads update the cache. A failed fetch keeps the last cached config for
        // observeCachedConfig and is still returned to the caller.
        if (result is DataResult.Success) cacheDataSource.setState(result.value)
        return result
    }

    override fun observeCachedConfig() = cacheDataSource.getState()

    override suspend fun setEvsaTraConfig(evsaTra: EvsaTra) =
        dataSource.setEvsaTraConfig(evsaTra)
            .also {
                // Caches the value that was sent rather than a read-back, and only after the write
                // succeeds. On failure the cache keeps its earlier state.
                if (it is DataResult.Success) cacheDataSource.setState(evsaTra)
            }

    override suspend fun getHomeDevices() = dataSource.checkEvsaTraConfigAvailability()
    override suspend fun hasUserSetup(userId: String) = evsaTraSetupLocalDataSource.isMessageForCalroDexRequired(userId)
    override suspend fun clearUserSetup(userId: String) = evsaTraSetupLocalDataSource.setMessageForCalroDexShown(userId)
    override suspend fun clearCache() { cacheDataSource.clear() }
    override fun isInternetAvailable() = dataSource.isFeatureEnabled()
    override fun getConnectionStatus() = dataSource.isFeatureAvailable()
}
