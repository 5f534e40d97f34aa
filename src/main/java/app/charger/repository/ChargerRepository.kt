/*
 * Suspending read and write of battery limit settings, each returning an OperationResult holding
 * either an AppException or the value.
 */
package app.charger.repository

import privorio.BatteryLimitSettings
import app.error4.AppException
import app.result.OperationResult as AppResult

interface ChargerRepository {

    suspend fun setConfig(config: BatteryLimitSettings): AppResult<AppException, Unit>

    suspend fun getConfig(): AppResult<AppException, BatteryLimitSettings>
}
