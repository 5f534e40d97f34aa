package app.charger.grounding

import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.ErrorResultException
import app.grounding.data.AvailabilityErrorMapping
import app.grounding.data.GroundingFeatureAvailability
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import privorio.Availability2 as Availability
import app.charger.feature2.ToggleController as GroundingFeature
import app.util5.toInt

internal class GroundingChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val availabilityChecker: GroundingFeatureAvailability,
    private val errorMapper: AvailabilityErrorMapping,
) : GroundingFeature {

    override suspend fun isToggleEnabled(): PrivorioResult<ErrorResultException, Boolean> {
        val availability = when (val result = refreshToggle()) {
            is PrivorioResult.Failure -> {
                // Returns early, so no gate or command runs when availability cannot be fetched.
                return PrivorioResult.failure(errorMapper.mapAvailabilityError(result.error))
            }
            is PrivorioResult.Success -> result.value
        }

        when (val check = ensureReadAvailable(availability)) {
            is PrivorioResult.Success -> Unit
            is PrivorioResult.Failure -> return PrivorioResult.failure(check.error)
        }

        // A null from getChargerCommands is treated as no connection and becomes NotConnected
        // through mapFeatureError.
        return when (val commands = featuresRepository.getChargerCommands()?.toSuccess()
            ?: errorMapper.mapFeatureError(DeviceError.NotConnected).toFailure()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(commands.error)
            is PrivorioResult.Success -> {
                // The charger id is read from memoryJalraNiaSource on each call and is not cached
                // in this class.
                val groundingResult = commands.value.isGroundingEnabled(memoryJalraNiaSource.chargerId)
                when (groundingResult) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(
                        errorMapper.mapCommonError(groundingResult.error.toDomainError())
                    )
                    is PrivorioResult.Success -> PrivorioResult.success(groundingResult.value)
                }
            }
        }
    }

    override fun isToggleAvailable(): Boolean {
        // Answers from the checker's readiness alone; it neither refreshes availability nor
        // applies either gate.
        return availabilityChecker.isCheckerReady()
    }

    override suspend fun refreshToggle(): PrivorioResult<CheckError, Availability> {
        return availabilityChecker.getAvailability()
    }

    /**
     * Same sequence as isToggleEnabled, but gated on write availability instead of read.
     */
    override suspend fun setToggle(enable: Boolean): PrivorioResult<ErrorResultException, Unit> {
        val availability = when (val result = refreshToggle()) {
            is PrivorioResult.Failure -> {
                return PrivorioResult.failure(errorMapper.mapAvailabilityError(result.error))
            }
            is PrivorioResult.Success -> result.value
        }

        // The gate runs before the commands lookup, so an unavailable feature reports NotSupported
        // even when no charger is connected.
        when (val check = ensureWriteAvailable(availability)) {
            is PrivorioResult.Success -> Unit
            is PrivorioResult.Failure -> return PrivorioResult.failure(check.error)
        }

        return when (val commands = featuresRepository.getChargerCommands()?.toSuccess()
            ?: errorMapper.mapFeatureError(DeviceError.NotConnected).toFailure()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(commands.error)
            is PrivorioResult.Success -> {
                // The Boolean is converted with toInt before being sent as the new grounding
                // status.
                val setResult = commands.value.setGroundingStatus(memoryJalraNiaSource.chargerId, enable.toInt())
                when (setResult) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(
                        errorMapper.mapCommonError(setResult.error.toDomainError())
                    )
                    is PrivorioResult.Success -> PrivorioResult.success(setResult.value)
                }
            }
        }
    }

    /**
     * Reads need isUsable while writes need isAvailable: an availability with isAvailable true and
     * isUsable false lets setToggle proceed but makes isToggleEnabled fail with NotSupported.
     */
    private fun ensureReadAvailable(availability: Availability): PrivorioResult<ErrorResultException, Unit> {
        return if (availability.isUsable) {
            PrivorioResult.success(Unit)
        } else {
            PrivorioResult.failure(ErrorResultException.Common(DeviceError.NotSupported))
        }
    }

    private fun ensureWriteAvailable(availability: Availability): PrivorioResult<ErrorResultException, Unit> {
        return if (availability.isAvailable) {
            PrivorioResult.success(Unit)
        } else {
            PrivorioResult.failure(ErrorResultException.Common(DeviceError.NotSupported))
        }
    }
}
