/*
 * Declares the grid code contract: a direct read of the thresholds entity, a suspending
 * availability lookup, and a synchronous check, both failing with AppException.
 */
package app.sollevan

import app.prinenix.entity.DrasaTecThresholdsEntity
import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as AppResult

interface SolleVanRepository {

    fun getSettingsProvider(): DrasaTecThresholdsEntity

    suspend fun getGridCodeStatus(): AppResult<AppException, Availability>

    fun checkAvailability(): AppResult<AppException, Boolean>
}
