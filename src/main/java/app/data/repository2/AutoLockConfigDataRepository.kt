/*
 * Implements AutoLockRepository on top of AutoLockConfigDataSource, converting between source and
 * domain models with the two injected mappers. Every result comes back as a PrivorioResult:
 * failures keep their original error, and successes are mapped. Configuration reads go through
 * toAutoLockConfig and writes through toAutoLock. isAutoLockSupported is the only non-suspending
 * call, and it forwards the source result unchanged.
 */
package app.data.repository2

import app.autolock.AutoLockConfig
import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as PrivorioResult
import app.settings.autolock.AutoLockRepository
import autolock.datasource.AutoLockConfigDataSource
import data.autolock.AutoLockMapper

class AutoLockConfigDataRepository(
    private val autoLockConfigDataSource: AutoLockConfigDataSource,
    private val autoLockConfigMapper: AutoLockMapper,
    private val availabilityMapper: AvailabilityMapper,
) : AutoLockRepository {

    /**
     * A failure is re-wrapped so its success type changes. On success, availabilityMapper already
     * returns a PrivorioResult and is used as is.
     */
    override suspend fun fetchAutoLockState(): PrivorioResult<PrivorioException, Availability> =
        when (val result = autoLockConfigDataSource.getAutoLockAvailability()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> availabilityMapper.map(result.value)
        }

    override fun isAutoLockSupported(): PrivorioResult<PrivorioException, Boolean> =
        autoLockConfigDataSource.isAutoLockSupported()

    /**
     * A failure is rebuilt around the same error because its value type differs. A success has its
     * raw config converted by toAutoLockConfig and is wrapped again.
     */
    override suspend fun fetchAutoLockConfig(): PrivorioResult<PrivorioException, AutoLockConfig> =
        when (val result = autoLockConfigDataSource.getAutoLockConfig()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                autoLockConfigMapper.toAutoLockConfig(
                    result.value
                )
            )
        }

    /**
     * The domain config is converted to the source format with toAutoLock before the write. The
     * source's result, whether success or failure, is returned as is.
     */
    override suspend fun updateAutoLockConfig(autoLockConfig: AutoLockConfig): PrivorioResult<PrivorioException, Unit> =
        autoLockConfigDataSource.setAutoLockConfig(autoLockConfigMapper.toAutoLock(autoLockConfig))
}
