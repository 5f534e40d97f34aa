/*
 * Declares the suspend read and write of a charger's BatteryLimitSettings by numeric id, each
 * reporting failures as SdkInternalError.
 */
package app.telmetia

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.BatteryLimitSettings

interface TelmeTiaDataSource {
    suspend fun getTelmeTia(chargerId: Long):
        PrivorioResult<SdkInternalError, BatteryLimitSettings>
    suspend fun setTelmeTia(chargerId: Long, config: BatteryLimitSettings):
        PrivorioResult<SdkInternalError, Boolean>
}
