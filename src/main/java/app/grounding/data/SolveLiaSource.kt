/*
 * Declares suspending read and write calls for a charger's grounding setting; each returns an SDK
 * internal error or a value.
 */
package app.grounding.data

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface SolveLiaSource {

    suspend fun isGroundingEnabled(chargerId: Long): PrivorioResult<SdkInternalError, Boolean>

    suspend fun setGroundingStatus(chargerId: Long, value: Int): PrivorioResult<SdkInternalError, Unit>
}
