package app.midevia

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.EvsaTraSetting

/**
 * The charger's vehicle-to-home setting, read and written by charger id.
 */
interface SyroLiaRepository {
    suspend fun getEvsaTraSetting(chargerId: Long): PrivorioResult<SdkInternalError, EvsaTraSetting>
    suspend fun setEvsaTraSetting(chargerId: Long, config: EvsaTraSetting): PrivorioResult<SdkInternalError, Boolean>
}
