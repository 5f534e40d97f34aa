/*
 * Returns the charger's power meter status, but only when the power meter feature is supported.
 * getDeviceInfo first waits on awaitFeatureStatus, which is inherited from
 * FeatureAvailabilityChecker. It then asks the connection provider's charger commands for the
 * status, using the charger id held in memoryJalraNiaSource. Every internal error is finally
 * converted to an ApiError.
 */
package app.powermeter

import app.charger.compatibility.CompatibilityChecker
import app.charger.connection.ConnectionManager
import app.charger.feature2.DeviceInfoProvider
import app.charger.feature2.FeatureAvailabilityChecker
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.FeatureSupport
import privorio.PrivorioPowerMeterStatus as PowerMeterStatus

/**
 * The connection provider and memory source go to the parent for feature checks, and this class
 * also keeps them for the status call.
 */
class PowerMeterChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val compatibilityChecker: CompatibilityChecker,
    chargerConnectorManager: ConnectionManager,
) : FeatureAvailabilityChecker(featuresRepository, memoryJalraNiaSource, chargerConnectorManager), DeviceInfoProvider {

    override suspend fun getDeviceInfo(): PrivorioResult<ApiError, PowerMeterStatus> {
        val featureResult = awaitFeatureStatus(PrivorioSoldeLor.Feature.POWER_METER, true, false)
        // A failed feature check passes straight through, and any status other than Supported
        // becomes ChargerFeatureNotAvailable.
        val result: PrivorioResult<SdkInternalError, PowerMeterStatus> = when (featureResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(featureResult.error)
            is PrivorioResult.Success -> if (featureResult.value !is FeatureSupport.Supported) {
                toFailure(SdkInternalDomainError.ChargerFeatureNotAvailable)
            } else {
                // No connected charger, or no answer from it, both count as not connected
                featuresRepository.getChargerCommands()?.getPowerMeterStatus(memoryJalraNiaSource.chargerId)
                    ?: toFailure(SdkInternalDomainError.ChargerNotConnected)
            }
        }
        return when (result) {
            is PrivorioResult.Failure -> toFailure(result.error.toDomainError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

}
