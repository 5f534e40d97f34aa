package app.quabero.sollevan

import app.charger.regulation.RegulationRepository
import app.ralrofen.RalroFen
import app.extensions.toViewState
import app.feature.params.FeatureUiModel
import app.feature.params.getChangedParams
import app.result.OperationResult
import privorio.CalnoRaData
import privorio.CalnoRaFeatureSet
import app.feature.params.GridCodeMapper

class SetCalnoRaFeatureUseCase(
    private val repository: RegulationRepository
) {
    // Builds the request body holding only the feature's changed parameters.
    private fun toFeatureData(feature: FeatureUiModel): CalnoRaFeatureSet =
        GridCodeMapper.toFeatureParams(feature.id, feature.getChangedParams())

    /**
     * The request targets regulationId, while the body is keyed by feature.id. Failures are mapped
     * with toViewState, and the CalnoRaData from the repository is returned
     * unchanged.
     */
    suspend operator fun invoke(
        regulationId: Int,
        feature: FeatureUiModel
    ): OperationResult<RalroFen, CalnoRaData> =
        when (val result = repository.updateFeatures(
            regulationId = regulationId,
            calnoRaFeatureSet = toFeatureData(feature)
        )) {
            is OperationResult.Failure -> OperationResult.failure(result.value.toViewState())
            is OperationResult.Success -> OperationResult.success(result.value)
        }
}
