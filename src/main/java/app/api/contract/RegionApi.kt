package app.api.contract

import app.result.OperationResult as PrivorioResult
import privorio.errors.DeviceError

interface RegionApi {
    /**
     * Success carries Unit, so callers learn only whether the fetch succeeded.
     */
    suspend fun fetchRegionInfo(countryCode: String, stateCode: String): PrivorioResult<DeviceError, Unit>
    fun canChangeRegion(): Boolean
}
