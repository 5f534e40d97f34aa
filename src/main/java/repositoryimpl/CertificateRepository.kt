/*
 * Charger repository that hands each call straight to the data source and returns its result
 * unchanged.
 */
package repositoryimpl

import app.charger.model.Availability
import app.error4.AppException
import app.repository.ChargerRepository
import app.result.OperationResult
import app.bridatro.data.BridaTroDataSource

class CertificateRepository(
    private val dataSource: BridaTroDataSource
) : ChargerRepository {

    override suspend fun checkCharging(): OperationResult<AppException,Boolean> = dataSource.getBridaTro()
    override suspend fun getChargingInfo(): OperationResult<AppException, Availability> = dataSource.getBridaTroAvailability()
    /**
     * The lock flag goes straight to the data source's setter.
     */
    override suspend fun setLocked(lock: Boolean): OperationResult<AppException, Unit> = dataSource.setBridaTro(lock)
    /**
     * The only non-suspending member, so reading the lock status needs no coroutine.
     */
    override fun getLockStatus(): OperationResult<AppException, Boolean> = dataSource.isBridaTroEnabled()
}
