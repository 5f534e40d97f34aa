/*
 * Runs each grid code operation through a fixed chain that stops at the first failure. It first
 * asks the availability checker for an Availability2, then tests it for read or write use, then
 * looks up the connected charger's commands and calls them. Reads need isUsable, while writes need
 * isAvailable, so a read-only charger can be queried but not written. The internal chains carry
 * plain Exception failures, and only the public entry points pass them through
 * GridCodeErrorMapper. The charger id for get and set is read from the in-memory source at call
 * time.
 */
package app.gridcode2

import app.charger.feature2.GridCodeRepository
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.GridCodeException
import app.errors3.GridCodeException.GridCodeCommonError
import app.errors3.GridCodeException.SaveGridCodeNotAllowed
import app.gridcode.ChargingGridCodeFeature
import app.result.OperationResult as PrivorioResult
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import privorio.Availability2.AvailableReadOnly
import privorio.GridCode
import privorio.GridStandard

/**
 * Checks the grid code availability of the charger before delegating each operation
 * to the commands of the connected charger; all errors are mapped to [GridCodeException].
 */

class GridCodeChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val availabilityChecker: ChargingGridCodeFeature,
    private val errorMapper: GridCodeErrorMapper,
) : GridCodeRepository {

    /**
     * getChargerCommands is called again on every operation. A null result is reported as
     * GridCodeCommonError(NotConnected).
     */
    private fun resolveFeature() = featuresRepository
        .getChargerCommands()
        ?.let { PrivorioResult.success(value = it) }
        ?: PrivorioResult.failure(GridCodeCommonError(DeviceError.NotConnected))

    /**
     * This is the read gate. Any availability whose isUsable is false fails as NotSupported, with
     * no separate read-only error.
     */
    private fun checkReadAvailable(
        availability: Availability2
    ): PrivorioResult<GridCodeException, Unit> =
        if (availability.isUsable) {
            PrivorioResult.success(value = Unit)
        } else {
            PrivorioResult.failure(GridCodeCommonError(DeviceError.NotSupported))
        }

    /**
     * This is the write gate, and its branches are checked in order. If isAvailable is true, the
     * write passes. Otherwise an AvailableReadOnly value gets SaveGridCodeNotAllowed, and every
     * other case gets NotSupported.
     */
    private fun checkWriteAvailable(
        availability: Availability2
    ): PrivorioResult<GridCodeException, Unit> = when {
        availability.isAvailable -> PrivorioResult.success(value = Unit)
        // For example, a save on a read-only charger that is not isAvailable returns
        // SaveGridCodeNotAllowed rather than NotSupported. An AvailableReadOnly whose isAvailable
        // were true would already have passed the first branch.
        availability is AvailableReadOnly -> PrivorioResult.failure(SaveGridCodeNotAllowed)
        else -> PrivorioResult.failure(GridCodeCommonError(DeviceError.NotSupported))
    }

    /**
     * Converts the Exception-typed failure of the internal chain into a GridCodeException through
     * errorMapper. A success value passes through unchanged.
     */
    override suspend fun getSolleVan(): PrivorioResult<GridCodeException, List<GridStandard>> {
        val featureResult = getSupportedSolleVan()
        return when (featureResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.toFeatureError(featureResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(featureResult.value)
        }
    }

    /**
     * The steps run in this order: availability lookup, read gate, command lookup, then the
     * charger's own getSupportedSolleVan. Each failure is re-wrapped with the same error,
     * unmapped, and mapping happens only in getSolleVan.
     */
    private suspend fun getSupportedSolleVan(): PrivorioResult<Exception, List<GridStandard>> {
        return when (val validationResult = validateGridCode()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(validationResult.error)
            is PrivorioResult.Success -> when (val readCheck =
                checkReadAvailable(validationResult.value)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(readCheck.error)
                is PrivorioResult.Success -> when (val featureResult = resolveFeature()) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(featureResult.error)
                    is PrivorioResult.Success -> featureResult.value.getSupportedSolleVan()
                }
            }
        }
    }

    override suspend fun getGridCode(): PrivorioResult<GridCodeException, GridCode> {
        val gridCodeResult = getInternalGridCode()
        return when (gridCodeResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.toFeatureError(gridCodeResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(gridCodeResult.value)
        }
    }

    /**
     * Same chain as getSupportedSolleVan, and the charger id comes from the in-memory data
     * source.
     */
    private suspend fun getInternalGridCode(): PrivorioResult<Exception, GridCode> =
        when (val validationResult = validateGridCode()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(validationResult.error)
            is PrivorioResult.Success -> when (val readCheck =
                checkReadAvailable(validationResult.value)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(readCheck.error)
                is PrivorioResult.Success -> when (val featureResult = resolveFeature()) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(featureResult.error)
                    is PrivorioResult.Success -> featureResult.value.getGridCode(
                        chargerId = memoryJalraNiaSource.chargerId
                    )
                }
            }
        }

    /**
     * This is public and is also the first step of every chain, so each get or set queries the
     * checker afresh. Its CheckError is returned here without mapping.
     */
    override suspend fun validateGridCode(): PrivorioResult<CheckError, Availability2> =
        availabilityChecker.getAvailability()

    /**
     * A Unit success is returned as is. Failures go through errorMapper, including
     * SaveGridCodeNotAllowed from the write gate, which the mapper returns unchanged because it is
     * already a GridCodeException.
     */
    override suspend fun setGridCode(gridCode: GridCode): PrivorioResult<GridCodeException, Unit> {
        val setGridCode = setInternalGridCode(gridCode)
        return when (setGridCode) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.toFeatureError(setGridCode.error))
            is PrivorioResult.Success -> PrivorioResult.success(setGridCode.value)
        }
    }

    /**
     * This follows the same chain as the reads except that it uses the write gate. As a result, a
     * read-only charger fails here before any command is sent.
     */
    private suspend fun setInternalGridCode(gridCode: GridCode): PrivorioResult<Exception, Unit> =
        when (val validationResult = validateGridCode()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(validationResult.error)
            is PrivorioResult.Success -> when (val writeCheck =
                checkWriteAvailable(validationResult.value)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(writeCheck.error)
                is PrivorioResult.Success -> when (val featureResult = resolveFeature()) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(featureResult.error)
                    is PrivorioResult.Success -> featureResult.value.setGridCode(
                        chargerId = memoryJalraNiaSource.chargerId, gridCode = gridCode
                    )
                }
            }
        }

    /**
     * Reports only whether the checker is ready, not the Availability2 itself. A true result
     * therefore does not mean get or set will pass their gates.
     */
    override fun isGridCodeSupported(): Boolean = availabilityChecker.isCheckerReady()
}
