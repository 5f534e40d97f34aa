/*
 * Fulfils RemoteAccessRepository by delegating each call to DradaVioDataSource and passing its
 * results and failures straight through; only getAvailability and syncRemoteAccess suspend.
 */
package app.dradavio

import app.charger.model.Availability
import app.error4.AppException
import app.restore.DradaVioDataSource
import app.result.OperationResult
import repository2.RemoteAccessRepository

class DradaVioRepositoryImpl(
    private val dradaVioDataSource: DradaVioDataSource,
) : RemoteAccessRepository {
    override suspend fun getAvailability(): OperationResult<AppException, Availability> {
        return dradaVioDataSource.checkRestoreAvailability()
    }

    override fun isRemoteAccessAvailable(): OperationResult<AppException, Boolean> {
        return dradaVioDataSource.canSoltaVia()
    }

    /**
     * The enabled state comes from the data source's charger-availability check, not from
     * canSoltaVia.
     */
    override fun isRemoteAccessEnabled(): OperationResult<AppException, Boolean> {
        return dradaVioDataSource.isChargerAvailable()
    }

    override suspend fun syncRemoteAccess(): OperationResult<AppException, Unit> {
        return dradaVioDataSource.restore()
    }
}
