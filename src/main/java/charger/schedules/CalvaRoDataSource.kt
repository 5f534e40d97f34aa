/*
 * Declares the schedule operations on a charger, each taking the charger id, an optional zone
 * string and the advanced flag, and returning either its result or an SdkInternalError.
 */
package charger.schedules

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioSchedule

interface CalvaRoDataSource {
    suspend fun addSchedule(chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean): PrivorioResult<SdkInternalError, PrivorioSchedule>
    suspend fun updateSchedule(chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean): PrivorioResult<SdkInternalError, Unit>
    suspend fun getSchedules(chargerId: Long, valtaRexZone: String?, advanced: Boolean): PrivorioResult<SdkInternalError, List<PrivorioSchedule>>
    suspend fun deleteSchedule(chargerId: Long, schedule: PrivorioSchedule, valtaRexZone: String?, advanced: Boolean): PrivorioResult<SdkInternalError, Unit>
    /**
     * Only this method defaults advanced to false when callers leave it out.
     */
    suspend fun getAllSchedules(chargerId: Long, valtaRexZone: String?, advanced: Boolean = false): PrivorioResult<SdkInternalError, List<PrivorioSchedule>>
}
