package app.settings.autolock

import app.autolock.AutoLockConfig
import error.AppException
import app.charger.model.Availability
import result.AppResult

interface AutoLockRepository {

    /**
     * Checked without suspending, so it can decide whether the suspend calls below are worth
     * making.
     */
    fun isAutoLockSupported(): AppResult<AppException, Boolean>
    suspend fun fetchAutoLockState(): AppResult<AppException, Availability>

    suspend fun fetchAutoLockConfig(): AppResult<AppException, AutoLockConfig>

    suspend fun updateAutoLockConfig(autoLockConfig: AutoLockConfig): AppResult<AppException, Unit>
}
