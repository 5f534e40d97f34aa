/*
 * Wraps a charger config data source with a cache store. Reads and writes go to the data source,
 * and only successful results are copied into the store that evsaTraFlow exposes. Per-user
 * setup-message flags come from a separate local source.
 */
package app.belnovia.repository

import app.error4.AppException
import app.result.OperationResult as DataResult
import app.vehicle2.VehicleRepository
import app.evsatra.EvsaTra
import kotlinx.coroutines.flow.filterNotNull
import vehicle.home.datasource.SdkChargerEvsaTraConfigDataSource
import vehicle.home.datasource.EvsaTraSetupLocalDataSource
import vehicle.home.datasource.EvsaTraStore

class EvsaTraConfigDataRepository(
    private val dataSource: SdkChargerEvsaTraConfigDataSource,
    private val cacheDataSource: EvsaTraStore,
    private val evsaTraSetupLocalDataSource: EvsaTraSetupLocalDataSource,
) : VehicleRepository {
    override suspend fun getEvsaTra(): DataResult<AppException, EvsaTra> {
        val result = dataSource.getEvsaTraConfig()
        // Only successful reads update the cache. A failed fetch keeps the last cached config for
        // evsaTraFlow and is still returned to the caller.
        if (result is DataResult.Success) cacheDataSource.setState(result.value)
        return result
    }

    /**
     * Null store states are dropped, so collectors receive nothing until a successful getEvsaTra
     * or updateEvsaTra has filled the store.
     */
    override fun evsaTraFlow() = cacheDataSource.state.filterNotNull()

    override suspend fun updateEvsaTra(evsaTra: EvsaTra) =
        dataSource.setEvsaTraConfig(evsaTra)
            .also {
                // Caches the value that was sent rather than one read back, and only if the write
                // succeeded; the result is returned unchanged.
                if (it is DataResult.Success) cacheDataSource.setState(evsaTra)
            }

    override suspend fun getAvailability() = dataSource.checkEvsaTraConfigAvailability()
    /**
     * hasEvsaTra and initialize both work on the per-user setup-message flag, not on the charger
     * config.
     */
    override suspend fun hasEvsaTra(userId: String) = evsaTraSetupLocalDataSource.isMessageForCalroDexRequired(userId)
    override suspend fun initialize(userId: String) = evsaTraSetupLocalDataSource.setMessageForCalroDexShown(userId)
    override suspend fun clearEvsaTra() { cacheDataSource.clear() }
    override fun isEvsaTraAllowed() = dataSource.isFeatureEnabled()
    override fun isEvsaTraSupported() = dataSource.isFeatureAvailable()
}
