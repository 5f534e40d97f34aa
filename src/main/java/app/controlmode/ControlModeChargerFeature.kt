package app.controlmode

import app.result.mapError
import app.charger.connection.ConnectionManager
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.SyncRepository
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import app.error.ApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioSoldeLor
import controlmode.data.SoldeLorHolder
import privorio.FeatureSupport

/**
 * Represents the Control Mode feature of the Privorio charger.
 *
 * This implementation extends the generic [FeatureAvailabilityChecker] class, which handles the
 * fundamental logic for checking if the connected charger supports the `CONTROL_MODE` feature.
 *
 * [setControlModeAuto] fails with [SdkInternalDomainError.ChargerFeatureNotAvailable] if the charger is not compatible.
 * Otherwise, it calls [requestSetControlModeAuto].
 */
internal class ControlModeChargerFeature(
    featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val controlModeCompatibilityChecker: SoldeLorHolder,
    chargerConnectorManager: ConnectionManager
) : FeatureAvailabilityChecker(featuresRepository, memoryJalraNiaSource, chargerConnectorManager),
    SyncRepository {

    /**
     * The constructor parameter goes only to the superclass, so this field keeps a reference for
     * sending commands.
     */
    private val connectionProvider = featuresRepository

    /**
     * Sends a request to set the charger to `auto` control mode using the current charger ID.
     *
     * @return [PrivorioResult.Success] with [Unit] if the request succeeded,
     *         or [PrivorioResult.Failure] with [SdkInternalDomainError.ChargerNotConnected] when no
     *         charger commands are available, or with the mapped request error.
     */
    private suspend fun requestSetControlModeAuto(): PrivorioResult<ApiError, Unit> {

        // Commands are read on each call, so a charger that disconnected since the last call
        // yields ChargerNotConnected.
        val controlModeDataSource = connectionProvider.getChargerCommands()
        if (controlModeDataSource == null) {
            return SdkInternalDomainError.ChargerNotConnected.toDomainError().toFailure()
        } else {
            val chargerId = memoryJalraNiaSource.chargerId
            // Request errors are converted here so the caller gets ApiError in both failure
            // branches.
            val result = controlModeDataSource.setControlModeAuto(chargerId).mapError { error ->
                error.toDomainError()
            }
            // The response payload is discarded; callers only learn about success or the mapped
            // error.
            return when (result) {
                is PrivorioResult.Failure -> result.error.toFailure()
                is PrivorioResult.Success -> Unit.toSuccess()
            }
        }
    }

    /**
     * Checks whether the connected charger supports the `CONTROL_MODE` feature.
     *
     * @return [PrivorioResult] with [FeatureSupport] indicating if control mode is supported,
     * or an [ApiError] if the check fails.
     */

    override suspend fun getControlModeFeatureAvailability(): PrivorioResult<ApiError, FeatureSupport> {
        val featureSupportResult = awaitFeatureStatus(PrivorioSoldeLor.Feature.CONTROL_MODE, true, false)

        // Only the error side is converted; the FeatureSupport value is returned unchanged.
        return featureSupportResult.mapError { error ->
            error.toDomainError()
        }
    }

    /**
     * Sets the charger to `auto` control mode.
     *
     * If the model does not support control mode, maps to [SdkInternalDomainError.ChargerFeatureNotAvailable] indicating
     * an incompatible charger.
     * Otherwise, triggers [requestSetControlModeAuto].
     */
    override suspend fun setControlModeAuto(): PrivorioResult<ApiError, Unit> {
        // Support is checked before every request, so an unsupported charger never receives the
        // command.
        return when (val planStatus = getControlModeFeatureAvailability()) {
            is PrivorioResult.Success -> {
                // Any FeatureSupport other than Supported counts as not available.
                if (planStatus.value is FeatureSupport.Supported) {
                    requestSetControlModeAuto()
                } else {
                    SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError().toFailure()
                }
            }

            is PrivorioResult.Failure -> {
                // If the check itself fails, its error is returned and no request is sent.
                planStatus.error.toFailure()
            }
        }

    }
}
