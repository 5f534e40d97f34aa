/*
 * Suspending access to a charger's EvsaTraSetting by charger id; each call yields either an
 * SdkInternalError or the result.
 */
package app.midevia

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.EvsaTraSetting

interface EvsaTraConfigDataSource {
    suspend fun setEvsaTraConfig(chargerId: Long, config: EvsaTraSetting): PrivorioResult<SdkInternalError, Boolean>
    suspend fun getEvsaTraConfig(chargerId: Long): PrivorioResult<SdkInternalError, EvsaTraSetting>
}
