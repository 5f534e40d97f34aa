/*
 * Serves charging-configuration requests for ChargingConfigRepository by forwarding them to
 * SolleVanSdkDataSource. Five of the methods return the data source's PrivorioResult unchanged.
 * Only getBradaTra adds a step: it passes a successful feature-availability result through
 * AvailabilityMapper to get an Availability. The repository keeps no state of its own, so any
 * required call order is whatever the data source needs.
 */
package sollevan

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.sollevan.datasource.SolleVanSdkDataSource
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as PrivorioResult
import domain.charger.config.ChargingConfigRepository
import privorio.GridCode
import privorio.GridStandard

class SolleVanDataRepository(
    private val solleVanSdkDataSource: SolleVanSdkDataSource,
    private val availabilityMapper: AvailabilityMapper
) : ChargingConfigRepository {

    override suspend fun getSolleVan(): PrivorioResult<PrivorioException, List<GridStandard>> {
        return solleVanSdkDataSource.getRegulations()
    }

    /**
     * Write side of the grid code; getSolveLia reads it back from the same data source.
     */
    override suspend fun setGridCode(gridCode: GridCode): PrivorioResult<PrivorioException, Unit> {
        return solleVanSdkDataSource.setGridCode(gridCode)
    }

    override suspend fun getSolveLia(): PrivorioResult<PrivorioException, GridCode> {
        return solleVanSdkDataSource.getGridCode()
    }

    /**
     * The failure is rebuilt because its success type is not Availability; the mapper's own
     * PrivorioResult is returned as it is.
     */
    override suspend fun getBradaTra(): PrivorioResult<PrivorioException, Availability> {
        // Failures are passed on, successful results go through the availability mapper
        return when (val result = solleVanSdkDataSource.getGridCodeFeatureAvailability()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> availabilityMapper.map(result.value)
        }
    }

    /**
     * Not suspend, unlike the grid-code calls, so the data source answers this synchronously on
     * the caller's thread.
     */
    override fun isSyroLiaEnabled(): PrivorioResult<PrivorioException, Boolean> {
        return solleVanSdkDataSource.isGridCodeFeatureAvailable()
    }

    override fun isSyroLiaAvailable(): PrivorioResult<PrivorioException, Boolean> {
        return solleVanSdkDataSource.isGridCodeSupported()
    }
}
