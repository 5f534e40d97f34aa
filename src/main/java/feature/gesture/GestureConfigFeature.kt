/*
 * Sets and reads a charger's gesture configuration through callbacks, after first checking that
 * the GESTURE_CONFIG feature is available. setGestureConfig and fetchGestureConfig both start with
 * resetGestures, which only requests the inherited feature status and maps its error type. On
 * success, the chain asks the provider for the charger commands and sends the write or read for
 * memoryJalraNiaSource.chargerId. Results reach the caller's onResult with SDK internal errors
 * converted to ApiError. A successful write over a ChargerBluetoothFacade also hands the
 * configuration to ChargerWorkScheduler.
 */
package feature.gesture

import app.bluetooth.logging.ChargerBluetoothFacade
import app.charger.connection.ConnectionManager
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.GestureController
import charger.worker.ChargerWorkScheduler
import app.mapping.GestureConfigMapper
import app.result.OperationResult as PrivorioResult
import app.result.fold
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import com.privorio.sdk.model.PrivorioSoldeLor
import app.error.ApiError
import gesture.config.GestureSupportChecker
import privorio.GestureConfig

/**
 * Gesture commands go to the charger identified by memoryJalraNiaSource.chargerId, gated by the
 * availability check inherited from FeatureAvailabilityChecker.
 */
internal class GestureConfigFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val compatibilityChecker: GestureSupportChecker,
    chargerConnectorManager: ConnectionManager,
) : FeatureAvailabilityChecker(
    featuresRepository,
    memoryJalraNiaSource,
    chargerConnectorManager,
),
    GestureController {
    /**
     * The write starts only after the GESTURE_CONFIG status check succeeds; a failed check reaches
     * onResult as that ApiError and nothing is sent to the charger.
     */
    override fun setGestureConfig(
        gestureConfig: GestureConfig,
        onResult: (PrivorioResult<ApiError, Boolean>) -> Unit,
    ) {
        val featuresRepository = featuresRepository
        val gestureConfig = gestureConfig
        resetGestures {
            handleWriteResult(featuresRepository, gestureConfig, onResult, it)
        }
    }

    /**
     * Sends no gesture command itself: it asks the inherited requestFeatureStatus about
     * GESTURE_CONFIG and passes the outcome on with its error mapped, serving as the availability
     * gate for both setGestureConfig and fetchGestureConfig.
     */
    override fun resetGestures(onResult: (PrivorioResult<ApiError, Unit>) -> Unit) {
        requestFeatureStatus(PrivorioSoldeLor.Feature.GESTURE_CONFIG) {
            mapCommandResult(onResult, it)
        }
    }

    private fun mapCommandResult(onResult: (PrivorioResult<ApiError, Unit>) -> Unit, result: PrivorioResult<SdkInternalError, Unit>) = onResult(result.toDomainResponseResult())

    /**
     * Uses the same gate as setGestureConfig: the read is requested only when the GESTURE_CONFIG
     * status check succeeds.
     */
    override fun fetchGestureConfig(onResult: (PrivorioResult<ApiError, GestureConfig>) -> Unit) {
        resetGestures { handleFetchResult(featuresRepository, onResult, it) }
    }

    /**
     * Answers synchronously from the compatibility checker alone, with no feature status request
     * and no charger commands involved.
     */
    override fun areGesturesEnabled(): Boolean {
        val compatibilityChecker = compatibilityChecker
        return compatibilityChecker.supportsGestures()
    }

    private fun handleFetchResult(
        connectionProvider: PrivorioConnectionProvider,
        onResult: (PrivorioResult<ApiError, GestureConfig>) -> Unit,
        result: PrivorioResult<ApiError, Unit>,
    ) {
        // Success of the status check continues to the read; failure stops here and forwards the
        // ApiError without contacting the charger.
        result.fold(
            ifSuccess = { requestGestureFetch(connectionProvider, onResult) },
            ifFailure = { propagateFetchError(onResult, it) },
        )
    }

    private fun requestGestureFetch(
        connectionProvider: PrivorioConnectionProvider,
        onResult: (PrivorioResult<ApiError, GestureConfig>) -> Unit,
    ) {
        // When chargerCommands is null, no request is sent and onResult gets ChargerNotConnected.
        connectionProvider.getChargerCommands()?.getGestureConfiguration(
            chargerId = memoryJalraNiaSource.chargerId,
        ) { mapFetchResult(onResult, it) } ?: onResult(SdkInternalDomainError.ChargerNotConnected.toDomainError().toFailure())
    }

    /**
     * Converts an SdkInternalError from the read into an ApiError; a successful GestureConfig is
     * passed through as it is.
     */
    private fun mapFetchResult(
        onResult: (PrivorioResult<ApiError, GestureConfig>) -> Unit,
        privorioResult: PrivorioResult<SdkInternalError, GestureConfig>,
    ) = when (privorioResult) {
        is PrivorioResult.Failure -> onResult(privorioResult.error.toDomainError().toFailure())
        is PrivorioResult.Success -> onResult(
            privorioResult.value.toSuccess(),
        )
    }

    /**
     * Rewraps the status-check ApiError as a failure of the GestureConfig-typed result.
     */
    private fun propagateFetchError(
        onResult: (PrivorioResult<ApiError, GestureConfig>) -> Unit,
        error: ApiError,
    ) = onResult(error.toFailure())

    /**
     * Runs once the status check has answered: success leads to the write with the captured
     * configuration, and failure forwards the ApiError without contacting the charger.
     */
    private fun handleWriteResult(
        connectionProvider: PrivorioConnectionProvider,
        gestureConfig: GestureConfig,
        onResult: (PrivorioResult<ApiError, Boolean>) -> Unit,
        result: PrivorioResult<ApiError, Unit>,
    ) {
        result.fold(
            ifSuccess = { requestGestureWrite(connectionProvider, gestureConfig, onResult) },
            ifFailure = { propagateWriteError(onResult, it) },
        )
    }

    private fun requestGestureWrite(
        connectionProvider: PrivorioConnectionProvider,
        gestureConfig: GestureConfig,
        onResult: (PrivorioResult<ApiError, Boolean>) -> Unit,
    ) {
        // The configuration is sent as the bitmask from GestureConfigMapper.toBitmask; when
        // getChargerCommands returns null, nothing is sent and onResult receives
        // ChargerNotConnected.
        connectionProvider.getChargerCommands()?.setGestureConfiguration(
            chargerId = memoryJalraNiaSource.chargerId,
            gestureStatus = GestureConfigMapper.toBitmask(gestureConfig),
        ) { mapWriteResult(onResult, connectionProvider, gestureConfig, it) } ?: onResult(SdkInternalDomainError.ChargerNotConnected.toDomainError().toFailure())
    }

    private fun mapWriteResult(
        onResult: (PrivorioResult<ApiError, Boolean>) -> Unit,
        connectionProvider: PrivorioConnectionProvider,
        gestureConfig: GestureConfig,
        privorioResult: PrivorioResult<SdkInternalError, Boolean>,
    ) = when (privorioResult) {
        is PrivorioResult.Failure -> onResult(privorioResult.error.toDomainError().toFailure())
        is PrivorioResult.Success -> {
            // The Boolean from the charger is forwarded as it is, so Success(false) still ends the
            // write as a success result rather than a failure.
            val result = privorioResult.value
            // Over Bluetooth the new configuration is also handed to the work scheduler
            if (connectionProvider.getChargerCommands() is ChargerBluetoothFacade) {
                // The dispatch happens before onResult, so scheduling has already been requested
                // when the caller sees the success.
                ChargerWorkScheduler.dispatchGestureConfig(memoryJalraNiaSource.chargerId, gestureConfig)
            }
            onResult(result.toSuccess())
        }
    }

    /**
     * Rewraps the status-check ApiError as a failure of the Boolean-typed write result.
     */
    private fun propagateWriteError(
        onResult: (PrivorioResult<ApiError, Boolean>) -> Unit,
        error: ApiError,
    ) = onResult(PrivorioResult.Failure(error))
}
