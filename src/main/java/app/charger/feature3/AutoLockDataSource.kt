/*
 * Contract for storing and reading a charger's auto-lock setting by charger id, reporting failures
 * as SdkInternalError.
 */
package app.charger.feature3

import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.result.OperationResult as PrivorioResult
import privorio.AutoLockSetting

interface AutoLockDataSource {
    suspend fun setAutoLock(chargerId: Long, autoLock: AutoLockSetting): PrivorioResult<SdkInternalError, Unit>
    suspend fun getAutoLock(chargerId: Long): PrivorioResult<SdkInternalError, AutoLockSetting>
}
