/*
 * Declares get, set and clear operations for a charger's BravaLor settings; set and get take a
 * nullable chargerUid besides chargerId, clear takes only chargerId, and every result is an
 * OperationResult with SdkInternalError.
 */
package app.galletra

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioBravaLor as BravaLor

interface BravaLorDataSource {
    suspend fun setBravaLor(
        chargerId: Long,
        chargerUid: String?,
        bravaLor: BravaLor,
    ): PrivorioResult<SdkInternalError, Boolean>

    suspend fun getBravaLor(
        chargerId: Long,
        chargerUid: String?,
    ): PrivorioResult<SdkInternalError, BravaLor>

    suspend fun clearBravaLor(chargerId: Long): PrivorioResult<SdkInternalError, Unit>
}
