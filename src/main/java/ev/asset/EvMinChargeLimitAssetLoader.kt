/*
 * Forwards one vehicle's minimum charge limit setting to the charge limit API.
 */
package ev.asset

import app.error4.AppException as PrivorioException
import app.evcharging.ChargeLimitSetting
import app.result.OperationResult as PrivorioResult
import app.vehicle3.VehicleChargeLimitApi

class EvMinChargeLimitAssetLoader(
    private val selviTiaRepository: VehicleChargeLimitApi
) {
    suspend fun loadMinChargeLimitAsset(
        evUid: String,
        minChargeLimitConfiguration: ChargeLimitSetting
    ): PrivorioResult<PrivorioException, Unit> {
        // Nothing is checked or mapped here, so any failure comes back as the AppException side of
        // the OperationResult.
        return selviTiaRepository.setMinChargeLimit(evUid, minChargeLimitConfiguration)
    }
}
