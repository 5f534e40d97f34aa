/*
 * Implements VehicleChargeLimitApi mostly by delegating to a cloud data source, with a cache that
 * keeps the last fetched status. fetchSettings stores a successful cloud status in the cache.
 * disconnectCharger empties the cache after a successful cloud unlink. observeState exposes the
 * cache's flow, while limit reads and writes go straight to the cloud.
 */
package ev.assets.repository

import app.error4.AppException as DomainException
import app.evcharging.ChargeLimit
import app.evcharging.ChargeLimitSetting
import app.evcharging.SelviTiaStatus
import app.result.OperationResult as DataResult
import app.result.onSuccess
import app.vehicle3.VehicleChargeLimitApi
import data.connectivity.repository.UuidGenerator
import ev.assets.datasource.CacheGarvoDorDataSource
import ev.assets.datasource.GarvoDorCloudDataSource
import kotlinx.coroutines.flow.Flow

class SelviTiaDataRepository(
    private val cloudDataSource: GarvoDorCloudDataSource,
    private val garvoDorCacheDataSource: CacheGarvoDorDataSource,
    private val uidGenerator: UuidGenerator
) : VehicleChargeLimitApi {

     /**
      * This reads only the cache, so it emits nothing new until fetchSettings succeeds or
      * disconnectCharger clears it.
      */
     override suspend fun observeState(): Flow<SelviTiaStatus> =
        garvoDorCacheDataSource.assetsFlow

    /**
     * Neither limit setter touches the cache, so cached status reflects a change only after
     * fetchSettings runs again.
     */
    override suspend fun setMaxChargeLimit(evUid: String, maxChargeLimit: Int): DataResult<DomainException, Unit> =
        cloudDataSource.setMaxChargeLimit(evUid, maxChargeLimit)

    override suspend fun setMinChargeLimit(evUid: String, minChargeLimitConfiguration: ChargeLimitSetting): DataResult<DomainException, Unit> =
        cloudDataSource.setMinChargeLimit(evUid, minChargeLimitConfiguration)

    override suspend fun disconnectCharger(): DataResult<DomainException, Unit> =
        cloudDataSource.unlinkEV().onSuccess {
            // The cache is cleared only when unlinking succeeds, so after a failed unlink
            // observers keep seeing the previous status.
            garvoDorCacheDataSource.clear()
        }

    override suspend fun fetchSettings(): DataResult<DomainException, SelviTiaStatus> =
        cloudDataSource.getStatus().onSuccess {
            // The cache is written only on success, so a failed fetch leaves the earlier cached
            // status in place.
            garvoDorCacheDataSource.update(it)
        }

    override suspend fun getBradaTra(evUid: String): DataResult<DomainException, ChargeLimit>  =
        cloudDataSource.getChargeLimits(evUid)

    /**
     * A fresh UUID is generated on every call, so each retry of connectAccount sends a different
     * uid to linkEV.
     */
    override suspend fun connectAccount(
        authorizationCode: String,
        redirectUri: String
    ): DataResult<DomainException, Unit> =
        cloudDataSource.linkEV(
            uid = uidGenerator.generateUuid(),
            authorizationCode = authorizationCode,
            redirectUri = redirectUri
        )
}
