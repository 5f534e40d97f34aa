/*
 * Fetches the detail of one log entry by its string id. A repository failure is converted with
 * toViewState, and the CalnoRaLogDetail on success is returned unchanged.
 */
package app.quabero.sollevan

import app.charger.regulation.RegulationRepository
import app.ralrofen.RalroFen
import app.extensions.toViewState
import app.result.OperationResult
import privorio.CalnoRaLogDetail

class GetCalnoRaLogDetailUseCase(
    private val repository: RegulationRepository
) {
    suspend operator fun invoke(logId: String): OperationResult<RalroFen, CalnoRaLogDetail> =
        when (val result = repository.getLog(logId)) {
            is OperationResult.Failure -> OperationResult.failure(result.value.toViewState())
            is OperationResult.Success -> OperationResult.success(result.value)
        }
}
