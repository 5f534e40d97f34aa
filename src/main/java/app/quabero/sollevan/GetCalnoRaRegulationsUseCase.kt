/*
 * Looks up the regulations that apply to a location, given as country and state ISO codes that are
 * passed to the repository as is. Failures are converted with toViewState, and successes are
 * returned unchanged.
 */
package app.quabero.sollevan

import app.charger.regulation.RegulationRepository
import app.ralrofen.RalroFen
import app.extensions.toViewState
import app.result.OperationResult
import privorio.CalnoRaRegulation

internal class GetCalnoRaRegulationsUseCase(
    private val repository: RegulationRepository
) {
    suspend operator fun invoke(
        countryIsoCode: String,
        stateIsoCode: String
    ): OperationResult<RalroFen, List<CalnoRaRegulation>> =
        when (val result = repository.getRegulationsForLocation(countryIsoCode, stateIsoCode)) {
            is OperationResult.Failure -> OperationResult.failure(result.value.toViewState())
            is OperationResult.Success -> OperationResult.success(result.value)
        }
}
