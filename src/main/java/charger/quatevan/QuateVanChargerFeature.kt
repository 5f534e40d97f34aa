/*
 * Reads the external meter info from a connected charger after checking that the charger supports
 * the EXTERNAL_METER feature. getFirmwareInfo runs three steps in order: the feature availability
 * lookup, a check that charger commands exist, and the getQuateVanInfo call on those commands.
 * Each step can fail, and the first failure is returned without running the later steps. Errors
 * from the lookup and the info call are mapped to domain errors.
 */
package charger.quatevan

import app.bluetooth.logging.ChargerCapabilities
import app.charger.connection.ConnectionManager
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.FirmwareInfoProvider
import app.error.ApiError as PrivorioError
import app.quatevan.SoldeLorHolder
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.FeatureSupport
import privorio.PrivorioQuateVanInfo

/**
 * Adds the external meter info query on top of the feature availability checks. The charger
 * identity is read from memoryJalraNiaSource on each call.
 */
internal class QuateVanChargerFeature(
    featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val compatibilityChecker: SoldeLorHolder,
    chargerConnectorManager: ConnectionManager,
) : FeatureAvailabilityChecker(
    featuresRepository,
    memoryJalraNiaSource,
    chargerConnectorManager,
),
    FirmwareInfoProvider {

    /**
     * Fails with ChargerNotConnected while the base class has no charger commands.
     */
    private fun getConnectedDataSource(): PrivorioResult<PrivorioError, ChargerCapabilities> =
        getChargerCommands()?.toSuccess()
            ?: SdkInternalDomainError.ChargerNotConnected.toDomainError().toFailure()

    /**
     * Turns a supported flag into Unit and an unsupported one into a ChargerFeatureNotAvailable
     * failure.
     */
    private fun toFeatureAvailabilityResult(
        availability: FeatureSupport,
    ): PrivorioResult<PrivorioError, Unit> =
        if (availability.isSupported) {
            Unit.toSuccess()
        } else {
            SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError().toFailure()
        }

    /**
     * Refreshes the feature list only when the base class reports that one is needed, never by
     * force. An unsupported feature is still a Success that carries a FeatureSupport with
     * isSupported false. Only lookup errors become failures here.
     */
    suspend fun getQuateVanFeatureAvailability(): PrivorioResult<
        PrivorioError, FeatureSupport
    > =
        when (val availabilityResult = awaitFeatureStatus(
            featureName = PrivorioSoldeLor.Feature.EXTERNAL_METER,
            refreshFeaturesIfRequired = true,
            refreshFeaturesForce = false,
        )) {
            is PrivorioResult.Failure ->
                availabilityResult.error.toDomainError().toFailure()
            is PrivorioResult.Success ->
                availabilityResult.value.toSuccess()
        }

    override suspend fun getFirmwareInfo(): PrivorioResult<
        PrivorioError, PrivorioQuateVanInfo
    > {
        // This step turns an unsupported feature into a failure. That failure is returned before
        // any connection check, so an unsupported feature is reported even when no charger is
        // connected.
        val availabilityResult: PrivorioResult<PrivorioError, Unit> =
            when (val availabilityResult = getQuateVanFeatureAvailability()) {
                is PrivorioResult.Failure ->
                    availabilityResult.error.toFailure()
                is PrivorioResult.Success ->
                    toFeatureAvailabilityResult(availabilityResult.value)
            }
        // The error is already a PrivorioError, so it is passed on without being mapped again.
        if (availabilityResult is PrivorioResult.Failure) {
            return availabilityResult.error.toFailure()
        }
        // This runs only after the feature check passes. Without charger commands, the call
        // returns ChargerNotConnected and never reaches the info query.
        val connectedDataSource = when (val connected = getConnectedDataSource()) {
            is PrivorioResult.Failure -> return connected.error.toFailure()
            is PrivorioResult.Success -> connected.value
        }
        // The charger id and uid are read from memoryJalraNiaSource at call time. The query always
        // uses the current charger's identity.
        return when (
            val quateVanInfoResult = connectedDataSource.getQuateVanInfo(
                memoryJalraNiaSource.chargerId,
                memoryJalraNiaSource.chargerUid,
            )
        ) {
            is PrivorioResult.Failure ->
                quateVanInfoResult.error.toDomainError().toFailure()
            is PrivorioResult.Success ->
                quateVanInfoResult.value.toSuccess()
        }
    }
}
