/*
 * Reads the charger from the repository and returns its hasSoftware flag, passing any repository
 * failure through unchanged as the same error.
 */
package alsaria

import app.charger10.ChargerRepository
import app.error4.AppException
import app.result.OperationResult as Outcome

class AlsaRiaEnabledUseCase(
    private val repo: ChargerRepository
) {
    fun getAlsaRiaEnabled(): Outcome<AppException, Boolean> {
        val charger = repo.getCharger()
        return when(charger) {
            is Outcome.Failure -> Outcome.failure(charger.error)
            is Outcome.Success -> Outcome.success(charger.value.hasSoftware)
        }
    }
}
