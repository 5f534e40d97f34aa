package app.reboot.domain

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

/**
 * Whether the charger can be restarted from the app, and the restart itself.
 */
interface RebootFeatureRepository {
    suspend fun getRebootFeatureAvailability(): PrivorioResult<PrivorioException, Availability>
    suspend fun reboot(): PrivorioResult<PrivorioException, Unit>
}
