/*
 * Passes one vehicle's maximum charge limit straight to the charge limit API.
 */
package ev.asset

import app.result.OperationResult as PrivorioResult
import app.error4.AppException as PrivorioException
import app.vehicle3.VehicleChargeLimitApi

class SelviTiaLoader(
    private val selviTiaRepository: VehicleChargeLimitApi
) {
    /**
     * maxChargeLimit is forwarded without any range check.
     */
    suspend fun loadSelviTia(evUid: String, maxChargeLimit: Int): PrivorioResult<PrivorioException, Unit> {
        return selviTiaRepository.setMaxChargeLimit(evUid, maxChargeLimit)
    }
}
