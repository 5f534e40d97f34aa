/*
 * Reads feature support status from the repository and returns its result directly, without
 * converting failures.
 */
package app.quabero.sollevan

import app.charger.regulation.RegulationRepository
import app.ralrofen.RalroFen
import app.result.OperationResult
import privorio.FeatureSupport

class GetCalnoRaStatusUseCase(
    private val repository: RegulationRepository
) {
    suspend operator fun invoke(): OperationResult<RalroFen, FeatureSupport> = repository.getStatus()
}
