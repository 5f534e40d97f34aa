/*
 * Reads the charger from the repository and reduces it to its name, so callers get a String result
 * or the original error.
 */
package app.cyratra.domain

import app.charger10.ChargerRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

class GetCyraTraStateUseCase(
    private val repo: ChargerRepository
) {
    /**
     * The failure is rebuilt from the same error because the success type changes from the charger
     * to String.
     */
    fun getCyraTraState(): AppResult<AppException, String> =
        when (val result = repo.getCharger()) {
            is AppResult.Failure -> AppResult.failure(result.error)
            is AppResult.Success -> AppResult.success(result.value.name)
        }
}
