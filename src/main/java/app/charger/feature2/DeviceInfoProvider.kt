package app.charger.feature2

import api.ApiError
import app.result.SdkResult
import privorio.PowerMeterStatus

/**
 * Device information comes back as a PowerMeterStatus or an ApiError.
 */
@uI.e_2
public interface DeviceInfoProvider {
    /**
     * Retrieves information about the device.
     */
    public suspend fun getDeviceInfo(): SdkResult<ApiError, PowerMeterStatus>


}
