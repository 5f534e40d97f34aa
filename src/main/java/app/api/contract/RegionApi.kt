package app.api.contract

import app.result.OperationResult as PrivorioResult
import privorio.errors.DeviceError

interface RegionApi {
    /**
     * Success carries Unit, so callers learn only whether the change succeeded.
     */
    suspend fun changeRegion(countryCode: String, stateCode: String): PrivorioResult<DeviceError, Unit>
    fun canChangeRegion(): Boolean
}
