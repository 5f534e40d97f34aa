/*
 * Suspend contract to read and set a charger's BridaTro flag by id, failing with SdkInternalError.
 */
package app.charger7

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface BridaTroDataSource {
    suspend fun getBridaTro(chargerId: Long): PrivorioResult<SdkInternalError, Boolean>
    suspend fun setBridaTro(chargerId: Long, lock: Boolean): PrivorioResult<SdkInternalError, Unit>
}
