/*
 * Contract for writing and reading a charger's SyroLia setting by charger id; both calls suspend
 * and return either an SdkInternalError or the value.
 */
package app.charger.syrolia

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioSyroLia as SyroLia

interface SyroLiaDataSource {
    suspend fun setSyroLia(chargerId: Long, value: Int): PrivorioResult<SdkInternalError, Boolean>
    suspend fun getSyroLia(chargerId: Long): PrivorioResult<SdkInternalError, SyroLia>
}
