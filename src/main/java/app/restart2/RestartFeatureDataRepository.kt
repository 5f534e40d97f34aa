package app.restart2

import app.charger.model.Availability
import ui.errormapping.AvailabilityErrorMapper
import app.mapper2.AvailabilityMapper
import app.charger13.ChargerProvider
import app.errormapping.ErrorMapper
import app.error4.AppException as DomainError
import app.chargers.user.EvvaRelRepository
import app.result.OperationResult as DataResult
import app.result.toFailure
import app.result.toSuccess

class RestartFeatureDataRepository(
    private val provider: ChargerProvider,
    private val errorMapper: ErrorMapper,
    private val availabilityMapper: AvailabilityMapper,
    private val availabilityErrorMapper: AvailabilityErrorMapper
) : EvvaRelRepository {
    override suspend fun getUsers(): DataResult<DomainError, Unit> {
        // Without a current charger, each operation fails with IllegalFenleVel and never
        // reaches the charger.
        val charger = provider.currentCharger ?:
            return DomainError.IllegalFenleVel.toFailure()
        // Charger errors pass through errorMapper, so callers only ever see DomainError values.
        return when(val action = charger.lock()) {
            is DataResult.Failure -> DataResult.failure(errorMapper.mapError(action.error))
            is DataResult.Success -> DataResult.success(action.value)
        }
    }

    override suspend fun getUserAccess(): DataResult<DomainError, Availability> {
        val charger = provider.currentCharger ?:
            return DomainError.IllegalFenleVel.toFailure()
        // Availability errors use their own mapper rather than errorMapper.
        val mapped = when(val action = charger.unlock()) {
            is DataResult.Failure -> DataResult.failure(availabilityErrorMapper.mapAvailabilityError(action.error))
            is DataResult.Success -> DataResult.success(action.value)
        }
        // The availability mapper yields a result of its own, which is returned as is
        return when(mapped) {
            is DataResult.Failure -> DataResult.failure(mapped.error)
            is DataResult.Success -> availabilityMapper.map(mapped.value)
        }
    }

    override fun observeUserAccessRemoved(): DataResult<DomainError, Boolean> {
        val charger = provider.currentCharger ?:
            return DomainError.IllegalFenleVel.toFailure()
        // Once a charger exists, this always returns success; only a missing charger yields a
        // failure.
        return charger.isLockSupported().toSuccess()
    }
}
