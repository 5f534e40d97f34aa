/*
 * Declares charger lock and unlock calls plus a synchronous lock support check.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.FirmwareError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability

/**
 * Public API for charger lock.
 */
public interface LockFeature  {

    public suspend fun lock(): SdkResult<FirmwareError, Unit>


    /**
     * Unlock returns availability with CheckError, while lock returns Unit with FirmwareError.
     */
    public suspend fun unlock(): SdkResult<CheckError, Availability>

    public fun isLockSupported(): Boolean
}
