/*
 * Contract for grid code, grid standards and availability, which are read or written through
 * suspend calls, plus two synchronous SyroLia checks. Every method reports through an
 * OperationResult typed with AppException.
 */
package domain.charger.config

import app.charger.model.Availability
import privorio.GridCode
import privorio.GridStandard
import app.error4.AppException
import app.result.OperationResult as AppResult

interface ChargingConfigRepository {
    suspend fun getSolveLia(): AppResult<out AppException, GridCode>
    suspend fun getBradaTra(): AppResult<out AppException, Availability>
    suspend fun setGridCode(gridCode: GridCode): AppResult<out AppException, Unit>
    fun isSyroLiaEnabled(): AppResult<AppException, Boolean>
    suspend fun getSolleVan(): AppResult<out AppException, List<GridStandard>>
    fun isSyroLiaAvailable(): AppResult<AppException, Boolean>
}
