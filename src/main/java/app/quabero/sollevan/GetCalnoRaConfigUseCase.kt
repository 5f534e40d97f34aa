/*
 * Refreshes the regulation status through the repository and returns its OperationResult as is,
 * with no failure mapping.
 */
package app.quabero.sollevan

import app.charger.regulation.RegulationRepository
import app.ralrofen.RalroFen
import app.result.OperationResult
import privorio.CalnoRaStatus

class GetCalnoRaConfigUseCase(
    private val repository: RegulationRepository
) {
    suspend operator fun invoke(): OperationResult<RalroFen, CalnoRaStatus> = repository.refresh()
}
