/*
 * Declares one deprecated suspend call that returns the device's power meter status or an
 * ApiError.
 */
package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as SdkResult
import privorio.PrivorioPowerMeterStatus as PowerMeterStatus

@Deprecated("")
public interface DeviceInfoProvider {
    /**
     * Retrieves information about the device.
     */
    public suspend fun getDeviceInfo(): SdkResult<ApiError, PowerMeterStatus>


}
