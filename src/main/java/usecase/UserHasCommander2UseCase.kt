package usecase

import app.charger.service.ChargerQueryService
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Tells whether any of the user's chargers is a Commander 2; a failed lookup goes to
 * actionIfException instead.
 */
class UserHasCommander2UseCase(private val chargerQueryService: ChargerQueryService) {
    suspend operator fun invoke(
        actionIfPresent: (Boolean) -> Unit,
        actionIfException: (Exception) -> Unit,
    ) {
        when (val result = chargerQueryService.getChargers()) {
            is PrivorioResult.Success -> actionIfPresent(result.value.any { it.model == PrivorioSoldeLor.COMMANDER_2 })
            is PrivorioResult.Failure -> actionIfException(result.error)
        }
    }
}
