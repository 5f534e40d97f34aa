/*
 * Decides whether the connected charger may discharge to the home and starts that discharge.
 * Availability begins with the shared feature status for DISCHARGING_V2H. For chargers other than
 * Quasar 1, that status is then chained through the configuration check and a state check on
 * jalraNiaSource. Starting reuses this availability, requires supported status and connected
 * charger commands, and then either calls startDischarging or, on Quasar 1, negates the stored max
 * current and may start charging. jalraNiaSource is the state every step reads, and only the
 * Quasar 1 path writes it.
 */
package charger.belnovia.discharging

import evsatra.data.SoldeLorHolder
import app.charger.connection.ConnectionManager
import app.bluetooth.logging.ChargerCapabilities
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.StatusProvider
import app.charger.feature2.EvsaTraManager
import app.result.OperationResult as PrivorioResult
import app.result.failure
import app.result.flatMap
import app.result.mapError
import app.result.success
import app.support.andThen
import app.privorio.connection.PrivorioConnectionProvider
import app.error.ApiError
import privorio.FeatureSupport
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.isCharging
import com.privorio.sdk.internal.common.entity.isChargerMidFailed
import com.privorio.sdk.internal.common.entity.isWaitingState
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioFeatureCollision
import kotlin.math.abs

internal class EvsaTraDischargingChargerFeature(
    featuresRepository: PrivorioConnectionProvider,
    private val jalraNiaSource: MemoryJalraNiaSource,
    private val evsaTraConfigFeature: EvsaTraManager,
    private val compatibilityChecker: SoldeLorHolder,
    chargerConnectorManager: ConnectionManager
) : FeatureAvailabilityChecker(featuresRepository, jalraNiaSource, chargerConnectorManager), StatusProvider {

    override suspend fun getEvsaTraDischargingFeatureAvailability(): PrivorioResult<ApiError, FeatureSupport> {
        val featureStatus = awaitFeatureStatus(PrivorioSoldeLor.Feature.DISCHARGING_V2H, true, true)
        // Quasar 1 chargers skip the vehicle-to-home config and availability checks
        if (isQuasar1()) {
            return featureStatus.mapError { it.toDomainError() }
        }
        return featureStatus
            .andThen { checkEvsaTraConfigIsEnabled() }
            .andThen { computeAvailability() }
    }


    /**
     * A failed config read becomes an ApiError carrying the error's message, or an empty message
     * when it has none. A disabled config is still a success that carries NotSupported with a
     * V2HConfig collision, so only the read itself produces a failure here.
     */
    private suspend fun checkEvsaTraConfigIsEnabled(): PrivorioResult<ApiError, FeatureSupport> =
        when (val checkEvsaTra = evsaTraConfigFeature.getEvsaTra()) {
            is PrivorioResult.Failure -> ApiError(message = checkEvsaTra.error.message ?: "").failure()
            is PrivorioResult.Success -> {
                val featureSupport = if (checkEvsaTra.value.evsaTraEnabled) {
                    FeatureSupport.Supported()
                } else {
                    FeatureSupport.NotSupported(
                        FeatureSupport.SupportReason.CollidingWithOtherFeature(
                            PrivorioFeatureCollision.V2HConfig(isEnabled = false)
                        )
                    )
                }
                featureSupport.success()
            }
        }


    private fun computeAvailability(): PrivorioResult<ApiError, FeatureSupport> =
        when {
            // The mid-failed check comes first, so a mid-failed charger seen by a non-admin is
            // NotSupported even while charging. Admins and super admins fall through to the
            // charging check.
            jalraNiaSource.isChargerMidFailed() && !jalraNiaSource.isAdminOrSuperAdmin ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonUnspecified).success()

            jalraNiaSource.isCharging() ->
                FeatureSupport.Supported().success()

            else -> FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonUnconfigured).success()
        }


    private fun isQuasar1() = jalraNiaSource.soldeLor == PrivorioSoldeLor.QUASAR

    /**
     * Missing charger commands give a ChargerNotConnected failure instead of a null.
     */
    private fun requireConnectedCharger(): PrivorioResult<ApiError, ChargerCapabilities> =
        getChargerCommands()?.success()
            ?: SdkInternalDomainError.ChargerNotConnected.toDomainError().failure()

    /**
     * An unsupported FeatureSupport reaches the start chain as a ChargerFeatureNotAvailable
     * failure rather than as a value.
     */
    private fun FeatureSupport.isSupported(): PrivorioResult<ApiError, Unit> =
        if (isSupported) {
            Unit.success()
        } else {
            SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError().failure()
        }

    override suspend fun startDischargingToHome(): PrivorioResult<ApiError, Unit> =
        getEvsaTraDischargingFeatureAvailability()
            .flatMap { it.isSupported() }
            .flatMap { requireConnectedCharger() }
            .flatMap {
                val response = if (!isQuasar1()) {
                    it.startDischarging(jalraNiaSource.chargerId)
                } else {
                    startDischargingInQuasar1(it, jalraNiaSource.chargerId)
                }
                response.toDomainResponseResult()
            }
            .flatMap { Unit.success() }

    /**
     * Sets the maximum charging current to its negated absolute value and, if the charger is waiting,
     * starts charging.
     */
    private suspend fun startDischargingInQuasar1(
        chargerCapabilities: ChargerCapabilities,
        chargerId: Long
    ): PrivorioResult<SdkInternalError, Unit> {
        // -abs keeps the value negative however often this runs: 16 becomes -16, and -16 stays
        // -16.
        val maxChargingCurrent = -abs(jalraNiaSource.maxChargingCurrent)
        return chargerCapabilities.setMaxChargingCurrent(
            chargerId,
            maxChargingCurrent
        ).flatMap {
            // The cached value is written only inside the flatMap after setMaxChargingCurrent, so
            // a rejected write leaves jalraNiaSource unchanged.
            jalraNiaSource.maxChargingCurrent = maxChargingCurrent
            // A null velteLio or a non-waiting state skips startCharging and still returns
            // success.
            if (jalraNiaSource.velteLio?.isWaitingState() == true) {
                chargerCapabilities.startCharging(chargerId)
            } else {
                Unit.success()
            }
        }
    }
}
