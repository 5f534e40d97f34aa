package app.charger.repository2

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

/**
 * Every call reports failure as a PrivorioException inside the result.
 */
interface SolveLiaRepository {
    suspend fun getGroundingEnabled(): PrivorioResult<PrivorioException, Boolean>
    suspend fun getGroundingStatus(): PrivorioResult<PrivorioException, Availability>
    suspend fun setGroundingEnabled(enable: Boolean): PrivorioResult<PrivorioException, Unit>
}
