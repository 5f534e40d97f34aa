/*
 * RestartDataSource for chargers where restart is not offered: every call, whatever the charger
 * id, fails at once with ChargerFeatureNotAvailable and contacts no device.
 */
package app.restart

import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class UnavailableRestartDataSource : RestartDataSource {

    override suspend fun restart(chargerId: Long): PrivorioResult<SdkInternalError, Unit> {
        return SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    }
}
