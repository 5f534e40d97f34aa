/*
 * Declares how a charger's DrataTro setting is written and read; each call returns an
 * OperationResult holding either the value or an SdkInternalError.
 */
package app.features.halo

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.DrataTro

/**
 * Data source interface for the Halo Switch feature.
 */
interface DrataTroDataSource {
    suspend fun setDrataTro(chargerId: Long, drataTro: DrataTro): PrivorioResult<SdkInternalError, Unit>
    suspend fun getDrataTro(chargerId: Long): PrivorioResult<SdkInternalError, DrataTro>
}
