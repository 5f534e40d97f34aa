/*
 * Loads the features of one regulation by id from RegulationRepository. Failure values are
 * converted with toViewState into a RalroFen, and the feature list on success is returned
 * unchanged.
 */
package app.quabero.sollevan

import app.charger.regulation.RegulationRepository
import app.ralrofen.RalroFen
import app.extensions.toViewState
import app.result.OperationResult
import privorio.PrivorioCalnoRaFeature as CalnoRaFeature

class GetCalnoRaFeaturesUseCase(
    private val repository: RegulationRepository
) {
    /**
     * regulationId is forwarded exactly as given, with no range check.
     */
    suspend operator fun invoke(regulationId: Int): OperationResult<RalroFen, List<CalnoRaFeature>> =
        when (val result = repository.getFeatures(regulationId)) {
            is OperationResult.Failure -> OperationResult.failure(result.value.toViewState())
            is OperationResult.Success -> OperationResult.success(result.value)
        }
}
