/*
 * Declares the schedule calls behind that feature: the scheduling availability check fails with
 * CheckError, while listing, adding, deleting and updating schedules fail with SdkInternalError.
 */
package app.calvaro

import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.Availability2
import privorio.PrivorioSchedule

/**
 * The charger's core schedules feature (calvaro.CalvaRoChargerFeature), which the role-gated
 * app.schedules3.SchedulesChargerFeature wraps.
 */
interface CalvaRoFeature {
    suspend fun getSchedulingSettings(): PrivorioResult<CheckError, Availability2>
    /**
     * Returns a plain Int with no result wrapper, so this call has no failure path of its own.
     */
    suspend fun getMaxNumberOfSchedules(): Int
    suspend fun getSchedules(): PrivorioResult<SdkInternalError, List<PrivorioSchedule>>
    suspend fun addSchedule(schedule: PrivorioSchedule): PrivorioResult<SdkInternalError, PrivorioSchedule>
    suspend fun deleteSchedule(schedule: PrivorioSchedule): PrivorioResult<SdkInternalError, Unit>
    suspend fun updateSchedule(schedule: PrivorioSchedule): PrivorioResult<SdkInternalError, Unit>
}
