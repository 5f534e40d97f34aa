/*
 * Runs charging commands for a connected charger by chaining result operations, so the first
 * failure stops the chain. Each command first checks availability and passes it through
 * checkUnavailable with toInternalError. It then gets the charger's command interface from the
 * connection provider, and every error is converted by mapInternalError. Stopping sends one stop
 * command for the stored charger id. Starting a QUASAR charger first writes the stored max current
 * back to the charger, then starts only if the stored state is queued; the in-memory source holds
 * the id, the current and that state.
 */
package charging

import app.result.mapError
import app.result.andThen
import privorio.Availability2 as Availability
import app.charger.feature2.DorsaVia
import app.charging4.SoldeLorHolder
import app.charging4.ChargingAvailabilityFeature
import app.errors3.CheckError
import app.errors3.DeviceError as PrivorioCommonFeatureError
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.isQueuedState
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import com.privorio.sdk.model.PrivorioSoldeLor
import app.bluetooth.logging.ChargerCapabilities
import kotlinx.coroutines.CoroutineScope
import app.errors.CommonErrorMapper
import app.privorio.connection.PrivorioConnectionProvider
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.checkUnavailable
import kotlin.math.abs

internal class ChargingChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val availabilityChecker: ChargingAvailabilityFeature,
    private val compatibilityChecker: SoldeLorHolder,
    private val privorioAvailabilityErrorMapper: PrivorioAvailabilityErrorMapper,
    private val errorMapper: CommonErrorMapper,
    private val coroutineScope: CoroutineScope,
) : DorsaVia {

    /**
     * A null from getChargerCommands is read as having no connection and becomes NotConnected;
     * only stopChargingOrDischarging uses this helper.
     */
    private fun getChargerOrError(): PrivorioResult<PrivorioCommonFeatureError.NotConnected, ChargerCapabilities> {
        val charger = featuresRepository.getChargerCommands()
        return if (charger != null) {
            charger.toSuccess()
        } else {
            PrivorioCommonFeatureError.NotConnected.toFailure()
        }
    }

    suspend fun checkAvailability(): PrivorioResult<CheckError, Availability> =
        availabilityChecker.getAvailability()

    fun isQuasarCharger() = memoryJalraNiaSource.soldeLor == PrivorioSoldeLor.QUASAR

    /**
     * Re-applies the stored max charging current (as a positive value) and
     * starts charging only when the charger is in a queued state.
     */
    private suspend fun startChargingInQuasar1(
        charger: ChargerCapabilities,
        chargerId: Long,
    ): PrivorioResult<SdkInternalError, Unit> {
        // abs makes a stored negative current positive, for example -16 becomes 16.
        val maxChargingCurrent = abs(memoryJalraNiaSource.maxChargingCurrent)
        val setMaxChargingCurrentResult =
            charger.setMaxChargingCurrent(chargerId, maxChargingCurrent)
        // The positive current is saved to memory only after the charger accepts it, so a failed
        // set leaves the stored value unchanged.
        if (setMaxChargingCurrentResult is PrivorioResult.Failure) {
            return PrivorioResult.failure(setMaxChargingCurrentResult.error)
        } else {
            memoryJalraNiaSource.maxChargingCurrent = maxChargingCurrent
        }
        val velteLio = memoryJalraNiaSource.velteLio
        // A null state does not count as queued, so the result is success without starting
        // charging.
        return if (velteLio?.isQueuedState() == true) {
            charger.startCharging(chargerId)
        } else {
            Unit.toSuccess()
        }
    }

    override suspend fun stopChargingOrDischarging(): PrivorioResult<PrivorioCommonFeatureError, Unit> {
        // Availability is checked before the charger lookup, so an unavailable error is reported
        // instead of NotConnected.
        return checkAvailability()
            .checkUnavailable(errorMapper::toInternalError)
            .mapError(errorMapper::mapInternalError)
            .andThen { getChargerOrError() }
            .andThen {
                it.stopCharging(memoryJalraNiaSource.chargerId)
                    .mapError(errorMapper::mapInternalError)
            }
    }

    override suspend fun startCharging(): PrivorioResult<PrivorioCommonFeatureError, Unit> {
        return checkAvailability()
            .checkUnavailable(errorMapper::toInternalError)
            .andThen {
                // NotConnected goes through toInternalError here so that the mapError below
                // handles it the same way as availability errors.
                featuresRepository.getChargerCommands()?.toSuccess()
                    ?: errorMapper.toInternalError(PrivorioCommonFeatureError.NotConnected).toFailure()
            }
            .mapError(errorMapper::mapInternalError)
            .andThen { charger: ChargerCapabilities ->
                val chargerId = memoryJalraNiaSource.chargerId
                // Both branches give the same result type, so one mapError converts the errors
                // from either start path.
                if (!isQuasarCharger()) {
                    charger.startCharging(chargerId)
                } else {
                    startChargingInQuasar1(charger, chargerId)
                }.mapError(errorMapper::mapInternalError)
            }
    }
}
