/*
 * Lock-setting contract shared by the Bluetooth and cloud data sources.
 */
package app.charger.factory

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface LockDataSource {
    suspend fun setLockStatus(chargerId: Long, locked: Boolean, userId: Long?): PrivorioResult<SdkInternalError, Unit>
}
