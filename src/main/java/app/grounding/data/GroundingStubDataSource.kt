/*
 * Fills the SolveLiaSource role where grounding is unavailable: both set and read fail at once
 * with ChargerFeatureNotAvailable, ignoring chargerId and value and touching no device.
 */
package app.grounding.data

import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class GroundingStubDataSource : SolveLiaSource {
    override suspend fun setGroundingStatus(chargerId: Long, value: Int): PrivorioResult<SdkInternalError, Unit>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    override suspend fun isGroundingEnabled(chargerId: Long): PrivorioResult<SdkInternalError, Boolean>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
}
