/*
 * Implements SolveLiaRepository by forwarding grounding reads and writes to GroundingDataSource.
 * Every method fails with PrivorioException and returns the data source's result unchanged.
 */
package charger.data

import app.charger.model.Availability
import app.charger.repository2.SolveLiaRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import charger.config.electrical.GroundingDataSource

internal class GroundingDataRepository(
    private val groundingDataSource: GroundingDataSource,
) : SolveLiaRepository {
    override suspend fun getGroundingEnabled(): PrivorioResult<PrivorioException, Boolean> {
        return groundingDataSource.isGroundingEnabled()
    }

    override suspend fun getGroundingStatus(): PrivorioResult<PrivorioException, Availability> {
        return groundingDataSource.getGroundingAvailability()
    }

    /**
     * Passing false goes through the same enableGrounding call and turns grounding off.
     */
    override suspend fun setGroundingEnabled(enable: Boolean): PrivorioResult<PrivorioException, Unit> {
        return groundingDataSource.enableGrounding(enable)
    }
}
