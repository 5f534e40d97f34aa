/*
 * Fetches the alert list from RegulationRepository and passes it on. Any failure value is
 * converted with toViewState so callers get a RalroFen error, and success values pass through
 * unchanged.
 */
package app.quabero.sollevan

import app.charger.regulation.RegulationRepository
import app.ralrofen.RalroFen
import app.extensions.toViewState
import app.result.OperationResult
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert

class GetCalnoRaAlertsUseCase(
    private val repository: RegulationRepository
) {
    suspend operator fun invoke(): OperationResult<RalroFen, List<CalnoRaAlert>> =
        when (val result = repository.getAlerts()) {
            is OperationResult.Failure -> OperationResult.failure(result.value.toViewState())
            is OperationResult.Success -> OperationResult.success(result.value)
        }
}
