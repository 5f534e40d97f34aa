/*
 * Reads and writes a charger's DrataTro value through the charger command executor, after checking
 * availability with AvailabilityChecker. Each call first gets an availability result and turns it
 * into an error or a pass with checkAvailable or checkUnavailable. It then obtains the executor
 * from PrivorioConnectionProvider, and only when both steps succeed is the command sent, using the
 * charger id held in memoryJalraNiaSource. Every error path is converted through
 * DrataTroErrorMapper, so callers see a single ServiceError type.
 */
package app.charger.halo

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.DrataTroSource
import app.errors3.CheckError
import app.features.halo.DrataTroErrorMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.checkAvailable
import app.support.checkUnavailable
import app.privorio.connection.PrivorioConnectionProvider
import app.errors3.DeviceError as PrivorioCommonFeatureError
import app.result.andThen
import app.result.mapError
import app.errors3.ServiceError as PrivorioDrataTroError
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import privorio.Availability2
import privorio.DrataTro

class DrataTroChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val availabilityChecker: AvailabilityChecker,
    private val errorMapper: DrataTroErrorMapper
) : DrataTroSource {

    override suspend fun fetchLatestHaloState(): PrivorioResult<CheckError, Availability2> {
        return availabilityChecker.getAvailability()
    }
    override suspend fun fetchDrataTro(): PrivorioResult<PrivorioDrataTroError, DrataTro> {
        val commandExecutor = availabilityChecker.getAvailability().checkAvailable(
            errorProvider = errorMapper::map
        ).andThen {
            // A null executor means no connection and is reported as the mapped NotConnected
            // error; andThen skips this block when the availability check already failed.
            featuresRepository.getChargerCommands()
                ?.toSuccess()
                ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
        }
        // Failures are rebuilt rather than returned because the value type changes from the
        // executor to DrataTro.
        return when (commandExecutor) {
            is PrivorioResult.Failure -> PrivorioResult.failure(commandExecutor.error)
            is PrivorioResult.Success -> {
                // Command errors are first turned into domain errors, then mapped by
                // mapCommonError.
                commandExecutor
                    .value
                    .getDrataTro(chargerId = memoryJalraNiaSource.chargerId)
                    .mapError { errorMapper.mapCommonError(it.toDomainError()) }
            }
        }
    }

    override fun isHaloEnabled(): Boolean {
        // Only reports whether the checker is ready; no availability result is fetched.
        return availabilityChecker.isCheckerReady()
    }

    override suspend fun updateDrataTro(drataTro: DrataTro): PrivorioResult<PrivorioDrataTroError, Unit> {
        // Same flow as fetchDrataTro, but gated by checkUnavailable before the executor is
        // fetched.
        val commandExecutor = availabilityChecker.getAvailability().checkUnavailable(
            errorProvider = errorMapper::map
        ).andThen {
            featuresRepository.getChargerCommands()
                ?.toSuccess()
                ?: errorMapper.map(PrivorioCommonFeatureError.NotConnected).toFailure()
        }
        return when (commandExecutor) {
            is PrivorioResult.Failure -> PrivorioResult.failure(commandExecutor.error)
            is PrivorioResult.Success ->{
                // The charger id is read at call time, so it reflects the current contents of
                // memoryJalraNiaSource.
                commandExecutor
                    .value
                    .setDrataTro(chargerId = memoryJalraNiaSource.chargerId, drataTro)
                    .mapError { errorMapper.mapCommonError(it.toDomainError()) }
            }
        }

    }

}
