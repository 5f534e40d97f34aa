/*
 * Reads and writes a charger's battery limit settings as a chain of Outcome steps joined by
 * flatMap. setTelmeTia checks the min/max values first, then asks the availability checker,
 * requires the result to be available, gets the charger commands from the connection provider and
 * sends the settings with the charger id. getTelmeTia runs the same chain without the value check.
 * Availability errors and device call errors are both turned into BatteryLimitError by the
 * mappers. The charger id is read from memoryJalraNiaSource on each call.
 */
package telmetia

import app.result.flatMap
import app.result.mapError
import app.telmetia.TelmeTiaFeature
import app.bluetooth.logging.ChargerCapabilities
import app.charger.feature2.TelmeTiaSource
import app.errors3.BatteryLimitError
import app.errors3.CheckError
import app.errors3.DeviceError
import app.privorio.connection.PrivorioConnectionProvider as FeaturesRepository
import app.result.OperationResult as Outcome
import app.result.toFailure
import app.result.toSuccess
import privorio.Availability2
import privorio.BatteryLimitSettings
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

internal class TelmeTiaChargerFeature(
    private val featuresRepository: FeaturesRepository,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val availabilityChecker: TelmeTiaFeature,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
    private val errorMapper: TelmeTiaErrorMapper,
):
    TelmeTiaSource {

    companion object {
        /**
         * Bounds are inclusive: min 20 with max 80 passes, min 50 with max 50 fails, and 101
         * fails.
         */
        private val allowedRange = IntRange(0, 100)
    }

    // Accepted only when min is strictly lower than max and both lie within 0..100.
    private fun validateConfig(privorioTelmeTia: BatteryLimitSettings): Outcome<BatteryLimitError, Availability2> =
        if (privorioTelmeTia.min >= privorioTelmeTia.max ||
            privorioTelmeTia.min !in allowedRange || privorioTelmeTia.max !in allowedRange) {
            // Every value failure gives the same InvalidValues error, so callers cannot tell an
            // inverted pair from an out-of-range bound.
            BatteryLimitError.InvalidValues.toFailure()
        } else {
            // The Available value is not used by setTelmeTia's next step, which only needs this
            // result to be a success.
            Availability2.Available.toSuccess()
        }

    private fun fetchTelmeTiaFeature(): Outcome<BatteryLimitError.Common, ChargerCapabilities> {
        // A null from getChargerCommands is reported as DeviceError.NotConnected.
        return featuresRepository.getChargerCommands()?.toSuccess()
            ?: BatteryLimitError.Common(DeviceError.NotConnected).toFailure()
    }

    private fun checkWriteAvailable(availability: Availability2): Outcome<BatteryLimitError.Common, Unit> {
        return if (availability.isAvailable) {
            Unit.toSuccess()
        } else {
            // An unavailable feature gives NotSupported, the same error the write path gives when
            // the charger answers false.
            BatteryLimitError.Common(DeviceError.NotSupported).toFailure()
        }
    }

    override fun isTelmeTiaEnabled(): Boolean {
        // This reports only whether the checker is ready and does not call getAvailability.
        return availabilityChecker.isCheckerReady()
    }

    suspend fun checkAvailability(): Outcome<CheckError, Availability2> =
        availabilityChecker.getAvailability()

    override suspend fun setTelmeTia(
        privorioTelmeTia: BatteryLimitSettings,
    ): Outcome<BatteryLimitError, Unit> =
        validateConfig(privorioTelmeTia)
            .flatMap {
                // The CheckError first goes through the availability mapper, whose result is fed
                // as an ApiError into TelmeTiaErrorMapper to get a BatteryLimitError.
                checkAvailability()
                    .mapError { errorMapper.mapError(availabilityErrorMapper.mapError(it)) }
            }
            .flatMap { availability -> checkWriteAvailable(availability) }
            .flatMap {
                fetchTelmeTiaFeature().flatMap { api ->
                    val id = memoryJalraNiaSource.chargerId
                    // The id is read only after validation and the availability checks, so it
                    // reflects the source's value at that moment.
                    api.setTelmeTia(id, privorioTelmeTia)
                        .mapError { error ->
                            errorMapper.mapError(error.toDomainError())
                        }
                        .flatMap {
                            // A false answer from the charger means the write was not applied, and
                            // it becomes NotSupported.
                            if (it) {
                                Unit.toSuccess()
                            } else {
                                BatteryLimitError.Common(DeviceError.NotSupported).toFailure()
                            }
                        }
                }
            }

    /**
     * The same availability gate as the write path decides whether reading is allowed.
     */
    override suspend fun getTelmeTia(): Outcome<BatteryLimitError, BatteryLimitSettings> =
        checkAvailability()
            .mapError { errorMapper.mapError(availabilityErrorMapper.mapError(it)) }
            .flatMap { availability -> checkWriteAvailable(availability) }
            .flatMap {
                fetchTelmeTiaFeature().flatMap { api ->
                    val id = memoryJalraNiaSource.chargerId
                    api.getTelmeTia(id)
                        .mapError { error ->
                            errorMapper.mapError(error.toDomainError())
                        }
                }
            }
}
