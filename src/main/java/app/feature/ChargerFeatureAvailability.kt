/*
 * Decides whether the charger's delay-skip feature is available and, when asked, runs the skip.
 * Availability comes only from whether the regulations in dataSource include DELAY.
 * requestAvailability takes that status through onFeatureAvailability to skipDelay on the commands
 * from getChargerCommands, and onRegulationResult turns skipDelay's outcome into the caller's
 * result. Each path ends in exactly one call to the caller's callback.
 */
package app.feature

import app.charger.connection.ConnectionManager
import app.charger.feature2.FeatureAvailabilityChecker
import app.charger.feature2.FeatureStatusSource
import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.cache.data.entity.RegulationType
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus
import privorio.pelmenix.bluetooth.SoldeLorHolder

class ChargerFeatureAvailability(
    featuresRepository: PrivorioConnectionProvider,
    private val dataSource: MemoryJalraNiaSource,
    private val compatibilityChecker: SoldeLorHolder,
    chargerConnectorManager: ConnectionManager
) : FeatureAvailabilityChecker(
    featuresRepository,
    dataSource,
    chargerConnectorManager
), FeatureStatusSource {

    /**
     * The caller gets Success(Unit) only when the status is ChargerSupported, commands exist and
     * skipDelay reports true; every other path gives a Failure.
     */
    override fun requestAvailability(onResult: (PrivorioResult<ApiError, Unit>) -> Unit) {
        requestStatus { onFeatureAvailability(onResult, it) }
    }

    private fun onFeatureAvailability(
        onResultInvoker: (PrivorioResult<ApiError, Unit>) -> Unit,
        result: PrivorioResult<ApiError, PrivorioFeatureAvailabilityStatus>
    ) {
        when (result) {
            is PrivorioResult.Failure -> onResultInvoker(toFailure(result.error))
            is PrivorioResult.Success ->
                if (result.value is PrivorioFeatureAvailabilityStatus.ChargerSupported)
                    // also returns the non-null commands, so the elvis branch runs only when
                    // getChargerCommands returns null, and that case reports the same
                    // ChargerFeatureNotAvailable error as an unsupported charger.
                    getChargerCommands()?.also { commands ->
                        commands.skipDelay(dataSource.chargerId) { onRegulationResult(onResultInvoker, it) }
                    } ?: onResultInvoker(toFailure(SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError()))
                else
                    onResultInvoker(toFailure(SdkInternalDomainError.ChargerFeatureNotAvailable.toDomainError()))
        }
    }

    private fun onRegulationResult(
        onResultInvoker: (PrivorioResult<ApiError, Unit>) -> Unit,
        result: PrivorioResult<SdkInternalError, Boolean>
    ) {
        // Internal SDK errors are turned into domain errors before they reach the caller, which
        // matches the ApiError type the callback expects.
        when (result) {
            is PrivorioResult.Failure -> onResultInvoker(toFailure(result.error.toDomainError()))
            is PrivorioResult.Success ->
                when (result.value) {
                    true -> onResultInvoker(toSuccess(Unit))
                    // A false from skipDelay is not treated as success and is reported as
                    // ChargerRegulationSkip.
                    false -> onResultInvoker(toFailure(SdkInternalDomainError.ChargerRegulationSkip.toDomainError()))
                }
        }
    }

    override fun requestStatus(onResult: (PrivorioResult<ApiError, PrivorioFeatureAvailabilityStatus>) -> Unit) {
        // Calls back at once and always with Success. For example, regulations holding DELAY give
        // ChargerSupported, and an empty list gives ChargerNotSupported.
        if (dataSource.regulations.contains(RegulationType.DELAY)) {
            onResult(toSuccess(PrivorioFeatureAvailabilityStatus.ChargerSupported))
        } else {
            onResult(toSuccess(PrivorioFeatureAvailabilityStatus.ChargerNotSupported))
        }
    }
}
