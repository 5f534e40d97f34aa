/*
 * Declares suspend calls to read, write and clear the charger auto lock setting, each returning a
 * result that holds either a typed error or a value.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.ScheduleError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability
import privorio.AutoLockSetting

/**
 * Public API for charger auto lock.
 */
public interface AutoLockFeature {


    public suspend fun getAutoLock(): SdkResult<ScheduleError, AutoLockSetting>

    public suspend fun setAutoLock(autoLock: AutoLockSetting): SdkResult<ScheduleError, Unit>

    public val isAutoLockEnabled: Boolean

    /**
     * Clearing reports CheckError and availability, unlike get and set, which use ScheduleError.
     */
    public suspend fun clearAutoLock(): SdkResult<CheckError, Availability>

}
