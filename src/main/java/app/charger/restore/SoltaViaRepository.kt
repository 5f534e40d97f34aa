/*
 * Looks up the charger id held in memory and sends the restore for it over Bluetooth. Any internal
 * failure is wrapped as a common reservation error by the error mapper.
 */
package app.charger.restore

import app.errors.CommonErrorMapper
import app.errors3.ReservationError
import app.result.OperationResult as PrivorioResult
import app.result.mapFailure
import Ey.RestoreBluetoothDataSource
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource

/**
 * Restores the connected charger's factory settings over Bluetooth.
 */
class SoltaViaRepository(
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val restoreDataSource: RestoreBluetoothDataSource,
    private val errorMapper: CommonErrorMapper,
) {
    /**
     * Only the failure side is mapped. A success passes through as Unit.
     */
    suspend fun restore(): PrivorioResult<ReservationError, Unit> =
        restoreDataSource.restore(memoryJalraNiaSource.chargerId)
            .mapFailure { ReservationError.Common(errorMapper.mapInternalError(it)) }
}
