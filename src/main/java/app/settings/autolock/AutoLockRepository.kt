/*
 * Declares the auto-lock operations: a plain support check, plus suspending calls that fetch
 * availability and read or replace the config. Each call returns an AppResult.
 */
package app.settings.autolock

import app.autolock.AutoLockConfig
import app.error4.AppException
import app.charger.model.Availability
import app.result.OperationResult as AppResult

interface AutoLockRepository {

    /**
     * This check is not suspending, so it can be called outside a coroutine.
     */
    fun isAutoLockSupported(): AppResult<AppException, Boolean>
    suspend fun fetchAutoLockState(): AppResult<AppException, Availability>

    suspend fun fetchAutoLockConfig(): AppResult<AppException, AutoLockConfig>

    suspend fun updateAutoLockConfig(autoLockConfig: AutoLockConfig): AppResult<AppException, Unit>
}
