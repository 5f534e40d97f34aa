package app.powermeter

import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioPowerMeterStatus as PowerMeterStatus

/**
 * The power meter status is read over Bluetooth only; through the cloud every call fails with
 * ChargerFeatureNotAvailable.
 */
class PowerMeterRepository : PowerMeterDataSource {
    override suspend fun getPowerMeterStatus(chargerId: Long): PrivorioResult<SdkInternalError, PowerMeterStatus> =
        SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
}
