package updates

import app.result.OperationResult
import domain.automaticupdates.AutomaticUpdatesRepository

/**
 * A charger is compatible when it answers the automatic updates setting; a failed read means it
 * has no such setting.
 */
class IsCompatibleWithAutomaticUpdatesUseCase(private val repository: AutomaticUpdatesRepository) {
    suspend fun execute(): Boolean = repository.isEnabled() is OperationResult.Success
}
