/*
 * Writes a charger's maximum charging current and reports the current ranges it allows.
 * setChargerLimit runs its steps as one OperationResult chain. It fetches availability, maps check
 * errors into AuthorizationError and rejects unsupported writes. It then gets the data source from
 * the connection provider, writes the value and caches it in memoryJalraNiaSource, but only on
 * success. getSolveLia builds its ranges from values held in that same memory source, so it
 * reflects whatever was last stored there. Any failure skips every later step of the chain.
 */
package app.charger.feature

import app.result.flatMap
import app.result.mapFailure
import app.bluetooth.logging.ChargerCapabilities
import app.charger.feature2.QuabeRoSource
import app.errors3.AuthorizationError
import app.errors3.CheckError
import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import charger.maxcurrent.MaxChargingCurrentDataSource
import charger.maxcurrent.MaxChargingCurrentFeature
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import kotlinx.coroutines.CoroutineScope as PrivorioCoroutineScope
import privorio.PrivorioCurrentRanges as CurrentRanges
import privorio.Availability2 as FeatureAvailability

internal class MaxChargingCurrentChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val availabilityChecker: MaxChargingCurrentFeature,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
    private val errorMapper: FeatureErrorMapper,
    private val coroutineScope: PrivorioCoroutineScope,
) : QuabeRoSource {

    /**
     * A null from getChargerCommands becomes a NotConnected failure; otherwise the returned object
     * is passed on as the data source for the write.
     */
    private fun readAvailability(): PrivorioResult<AuthorizationError.Common, ChargerCapabilities> =
        featuresRepository.getChargerCommands()?.toSuccess()
            ?: AuthorizationError.Common(DeviceError.NotConnected).toFailure()

    /**
     * Availability that is not available becomes NotSupported, which stops setChargerLimit before
     * any connection lookup or write.
     */
    private fun checkWriteAvailability(availability: FeatureAvailability): PrivorioResult<AuthorizationError.Common, Unit> =
        if (availability.isAvailable) {
            Unit.toSuccess()
        } else {
            AuthorizationError.Common(DeviceError.NotSupported).toFailure()
        }

    private fun storeMaxCurrent(maxChargingCurrent: Int) {
        memoryJalraNiaSource.maxChargingCurrent = maxChargingCurrent
    }

    override suspend fun fetchQuabeRo(): PrivorioResult<CheckError, FeatureAvailability> {
        return availabilityChecker.getAvailability()
    }

    override fun getSolveLia(): CurrentRanges {
        // Discharging is only offered by bidirectional chargers
        val maxDischargingCurrent: IntRange? = if (memoryJalraNiaSource.isBidirectionalCharger) {
            // With maxAvailableCurrent 32 the discharging range is -32..-3.
            IntRange(-memoryJalraNiaSource.maxAvailableCurrent, -3)
        } else {
            null
        }
        // The charging range runs from 6 up to maxAvailableCurrent, for example 6..32; a maximum
        // below 6 yields an empty IntRange.
        val currentRanges = CurrentRanges(
            chargingRange = IntRange(
                MIN_CHARGING_CURRENT_S21,
                memoryJalraNiaSource.maxAvailableCurrent
            ), dischargingRange = maxDischargingCurrent
        )
        return currentRanges
    }

    override suspend fun setChargerLimit(value: Int): PrivorioResult<AuthorizationError, Unit> {
        // The two mapFailure steps run in order: availability errors first become an ApiError
        // through availabilityErrorMapper, then errorMapper wraps that in
        // AuthorizationError.Common.
        return fetchQuabeRo()
            .mapFailure(availabilityErrorMapper::mapError)
            .mapFailure(errorMapper::mapError)
            .flatMap(this::checkWriteAvailability)
            .flatMap { readAvailability() }
            .flatMap<AuthorizationError, MaxChargingCurrentDataSource, Unit> { dataSource ->
                dataSource
                    .setMaxChargingCurrent(memoryJalraNiaSource.chargerId, value)
                    .mapFailure(SdkInternalError::toDomainError)
                    .mapFailure(errorMapper::mapError)
            }
            .also {
                // Only a successful write updates the cached maximum, so a failed call leaves the
                // stored value untouched.
                if (it is PrivorioResult.Success) {
                    storeMaxCurrent(value)
                }
            }
    }

    companion object {
        private const val MIN_CHARGING_CURRENT_S21: Int = 6
    }
}
