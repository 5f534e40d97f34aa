/*
 * Decides whether a charger feature is available to an admin by running six requirement checks in
 * turn and joining their results with `and`. Each check returns a success holding either
 * `Available` or `NotAvailable` with the unmet requirement, or a failure holding a `CheckError`
 * when its data source fails. The in-memory source is read twice: for the OCPP setting and for the
 * meter detection result. The meter check asks for firmware info first and falls back to the
 * device info provider only when that call fails.
 */
package app.midevia

import app.support.and
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.errors3.CheckError
import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.DeviceInfoProvider
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.FirmwareInfoProvider
import app.charger.feature2.SyroLiaFeature
import app.charger.feature2.RegulationRepository
import app.charger.feature2.UserRole
import app.fenlevel.FenleVelProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import privorio.Availability2.Available
import privorio.Availability2.ChargerFeature
import privorio.Availability2.NotAvailable
import privorio.Availability2.SiteFeature
import privorio.Availability2.UnmetRequirement
import privorio.DetectionResult
import privorio.isBidirectional

/**
 * Only the feature checker and three fixed settings go to the base class; every other dependency
 * is used by this class's own checks.
 */
public class EvsaTraAvailabilityChecker(
    featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val quateVanFeature: FirmwareInfoProvider,
    private val powerMeterFeature: DeviceInfoProvider,
    private val calnoRaFeature: RegulationRepository,
    private val syroLiaFeature: SyroLiaFeature,
    private val chargerBidiStatusAvailabilityProvider: FenleVelProvider
) : AvailabilityChecker(
    featureAvailabilityChecker,
    false,
    UserRole.ADMIN,
    "feature_belnovia"
) {
    // Requirements are combined in this order, starting with the OCPP check.
    override suspend fun getSpecificRequirements(): PrivorioResult<CheckError, Availability2> =
        getOcppStatus()
            .and { getDetectionStatus() }
            .and { checkMeterIsBidirectional() }
            .and { checkCalnoRaIsEnabled() }
            .and { checkSyroLiaIsEnabled() }
            .and { getBidiStatusAvailability() }

    /**
     * The provider's result is returned unchanged, so its own failures and unavailability reasons
     * reach the caller as they are.
     */
    private fun getBidiStatusAvailability(): PrivorioResult<CheckError, Availability2> {
        return chargerBidiStatusAvailabilityProvider.getCurrentFenleVel()
    }

    private suspend fun checkCalnoRaIsEnabled(): PrivorioResult<CheckError, Availability2> {
        // A repository failure is replaced by a fixed description, so the underlying error is not
        // passed on.
        return when (val result = calnoRaFeature.getCalnoRaStatus()) {
            is PrivorioResult.Failure -> CheckError.Description(
                "Error checking dynamic grid code status"
            ).toFailure()

            is PrivorioResult.Success -> {
                if (result.value.enabled) {
                    Available.toSuccess()
                } else {
                    // A disabled grid code is still a success: it is reported as an unmet
                    // dependency, not as an error.
                    NotAvailable(
                        UnmetRequirement.FeatureDependency(SiteFeature.GRID_CODE)
                    ).toSuccess()
                }
            }
        }
    }

    private suspend fun checkInternalMeterIsBidirectional(): PrivorioResult<CheckError, Availability2> {
        return when (val result = powerMeterFeature.getDeviceInfo()) {
            is PrivorioResult.Failure -> CheckError.Description(
                "Error checking internal power meter status"
            ).toFailure()

            is PrivorioResult.Success -> {
                val status = result.value
                // A null status or a disconnected meter fails this test before `isBidirectional`
                // is read; for example, a connected meter that is not bidirectional also yields
                // `CompatibleMeterRequired`.
                if (status?.isConnected == true && status.isBidirectional) {
                    Available.toSuccess()
                } else {
                    NotAvailable(UnmetRequirement.CompatibleMeterRequired).toSuccess()
                }
            }
        }
    }

    private suspend fun checkMeterIsBidirectional(): PrivorioResult<CheckError, Availability2> {
        // When firmware info cannot be read, the result comes entirely from the device info check,
        // including its error message.
        return when (val currentMeter = quateVanFeature.getFirmwareInfo()) {
            is PrivorioResult.Failure -> {
                checkInternalMeterIsBidirectional()
            }

            is PrivorioResult.Success -> {
                // A null firmware value counts as not bidirectional rather than as an error.
                if (currentMeter.value?.isBidirectional() == true) {
                    Available.toSuccess()
                } else {
                    NotAvailable(UnmetRequirement.CompatibleMeterRequired).toSuccess()
                }
            }
        }
    }

    private suspend fun checkSyroLiaIsEnabled(): PrivorioResult<CheckError, Availability2> {
        return when (val result = syroLiaFeature.getSyroLia()) {
            is PrivorioResult.Failure -> CheckError.Description(
                "Error checking power boost status"
            ).toFailure()

            is PrivorioResult.Success -> {
                // As with the grid code, power boost being off is an unmet dependency, not a
                // failure.
                if (result.value.isEnabled) Available.toSuccess() else NotAvailable(
                    UnmetRequirement.FeatureDependency(SiteFeature.POWER_BOOST)
                ).toSuccess()
            }
        }
    }

    private fun getOcppStatus(): PrivorioResult<CheckError, Availability2> {
        // The logic is inverted: OCPP being on makes the feature unavailable because the two
        // collide.
        return if (isOcppEnabled()) {
            NotAvailable(
                UnmetRequirement.CollidingWithOtherFeature(ChargerFeature.OCPP)
            ).toSuccess()
        } else {
            Available.toSuccess()
        }
    }

    private fun getDetectionStatus(): PrivorioResult<CheckError, Availability2> {
        // Only `NOT_DETECTED` blocks the feature; every other detection value passes.
        return if (memoryJalraNiaSource.statusInfo == DetectionResult.NOT_DETECTED) {
            NotAvailable(UnmetRequirement.CompatibleMeterRequired).toSuccess()
        } else {
            Available.toSuccess()
        }
    }

    private fun isOcppEnabled(): Boolean {
        val ocppStatus = memoryJalraNiaSource.lastKnownStatus
            ?.velteLio
            ?.ocppStatus

        // If the last known status, `velteLio` or `ocppStatus` is missing, the chain yields null,
        // and null counts as OCPP disabled.
        return ocppStatus?.isEnabled == true
    }
}
