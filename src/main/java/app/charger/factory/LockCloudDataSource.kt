/*
 * Sets a charger's lock through the cloud API. Failures from the API are turned into SDK errors,
 * and a success is reduced to Unit.
 */
package app.charger.factory

import app.result.mapError
import com.privorio.sdk.internal.api.request.LockRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.support.toApiError

internal class LockCloudDataSource(private val api: CloudApi) : LockDataSource {
    override suspend fun setLockStatus(chargerId: Long, locked: Boolean, userId: Long?): PrivorioResult<SdkInternalError, Unit> {
        val status = if (locked) 1 else 0
        // The flag travels as text, so locked = true becomes LockRequest(locked = "1") and false
        // becomes "0".
        val request = LockRequest(locked = status.toString())
        return api.setChargerLock(chargerId = chargerId, request = request).mapError { it.toApiError() }.mapSuccessToUnit()
    }
}
