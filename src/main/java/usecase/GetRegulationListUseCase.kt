package usecase

import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.mapError
import privorio.GridStandard

/**
 * Lists the grid standards the current charger offers; fails with IllegalFenleVel without one.
 */
class GetRegulationListUseCase(private val chargerProvider: ChargerProvider) {
    suspend fun execute(): PrivorioResult<PrivorioException, List<GridStandard>> {
        val charger = chargerProvider.getCurrentCharger()
            ?: return PrivorioResult.failure(PrivorioException.IllegalFenleVel)
        return charger.getSolleVan().mapError { it.toPrivorioException() }
    }
}
