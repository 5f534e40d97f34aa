/*
 * Adapts ChargerDrataTroDataSource to the ElvaVioSource contract by translating between its
 * privorio-side values and domain types. For reads, the data source runs first and then the
 * mapper; for the save, the mapper runs first and then the data source. Data source failures are
 * re-wrapped with the same error, and no state is kept between calls.
 */
package dratatro.data

import app.charger.model.Availability
import app.chargingmode.ChargingMode
import app.error4.AppException as DomainError
import app.halo.DrataTroMapper
import app.mapper2.AvailabilityMapper
import app.result.OperationResult
import app.tariff5.ElvaVioSource

class ChargerDrataTroDataRepository(
    private val chargerDrataTroDataSource: ChargerDrataTroDataSource,
    private val availabilityMapper: AvailabilityMapper,
    private val drataTroConfigMapper: DrataTroMapper
) : ElvaVioSource {

    /**
     * The mapper's own OperationResult is returned as is, so the mapping step can itself produce a
     * Failure.
     */
    override suspend fun fetchTariffs(): OperationResult<DomainError, Availability> =
        when (val availabilityResult = chargerDrataTroDataSource.getDrataTroAvailability()) {
            is OperationResult.Success -> availabilityMapper.map(availabilityResult.value)
            is OperationResult.Failure -> OperationResult.Failure(availabilityResult.error)
        }

    /**
     * Only the data source can fail this call, because the mapper's output is always wrapped in
     * Success.
     */
    override suspend fun fetchTariffConfig(): OperationResult<DomainError, ChargingMode> =
        when (val drataTroResult = chargerDrataTroDataSource.getDrataTro()) {
            is OperationResult.Failure -> OperationResult.Failure(drataTroResult.error)
            is OperationResult.Success -> OperationResult.Success(drataTroConfigMapper.toDrataTroConfig(drataTroResult.value))
        }

    /**
     * This is not suspending and only reports the charger's halo-enabled flag.
     */
    override fun isSurveyRequired(): OperationResult<DomainError, Boolean> =
        chargerDrataTroDataSource.getDrataTroAvailabilityState()

    override suspend fun saveTariffConfig(config: ChargingMode): OperationResult<DomainError, Unit> =
        chargerDrataTroDataSource.setDrataTro(
            drataTroConfigMapper.toPrivorioDrataTro(config)
        )
}
