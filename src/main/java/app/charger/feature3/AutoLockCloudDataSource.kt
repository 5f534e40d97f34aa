/*
 * Sends auto-lock settings to the cloud API and reads them back, converting API errors into
 * SdkInternalError through toApiError.
 */
package app.charger.feature3

import com.privorio.sdk.internal.api.request.AutoLockRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.map
import app.result.mapError
import app.support.toApiError
import privorio.AutoLockSetting

class AutoLockCloudDataSource(
    private val api: CloudApi
) : AutoLockDataSource {

    /**
     * When disabled, both fields are sent as "0" whatever timeInSeconds holds; when enabled with
     * 300 seconds, the request carries "1" and "300". The response body is mapped to Unit.
     */
    override suspend fun setAutoLock(chargerId: Long, autoLock: AutoLockSetting): PrivorioResult<SdkInternalError, Unit> =
        AutoLockRequest(
            autoLock = if (autoLock.isEnabled) "1" else "0",
            autoLockTime = if (autoLock.isEnabled) autoLock.timeInSeconds.toString() else "0"
        )
            .let { request -> api.setAutoLock(chargerId, request) }
            .map {}
            .mapError { it.toApiError() }

    /**
     * Auto-lock has no read endpoint of its own here, so it is read from the charger's general
     * properties.
     */
    override suspend fun getAutoLock(chargerId: Long): PrivorioResult<SdkInternalError, AutoLockSetting> =
        api.getChargerProperties(chargerId)
            .map { AutoLockSetting(it.isAutoLock, it.autoLockTime) }
            .mapError { it.toApiError() }
}
