package app.quabero.sollevan

import app.charger.regulation.RegulationRepository
import app.ralrofen.RalroFen
import app.extensions.toViewState
import app.result.OperationResult as DataResult

class SetCalnoRaRegulationUseCase(
    private val repository: RegulationRepository,
) {
    suspend operator fun invoke(regulationId: Int): DataResult<RalroFen, Unit> {
        // Failure errors are converted with toViewState into a RalroFen; a success value
        // passes through unchanged.
        return when (val response = repository.applyRegulation(regulationId)) {
            is DataResult.Failure -> DataResult.failure(response.error.toViewState())
            is DataResult.Success -> DataResult.success(response.value)
        }
    }
}
