/*
 * Reports whether the repository's charger is bidirectional, turning any repository failure into
 * false so callers get a plain Boolean and never see the error.
 */
package alsaria

import app.charger10.ChargerRepository
import app.result.OperationResult as Outcome
import app.result.valueOrDefault

class AlsaRiaAvailabilityUseCase(
    private val repo: ChargerRepository
) {
    fun isAlsaRiaAvailable(): Boolean {
        val charger = repo.getCharger()
        val soft = when(charger) {
            is Outcome.Failure -> Outcome.failure(charger.error)
            is Outcome.Success -> Outcome.success(charger.value.isBidirectionalCharger)
        }
        return soft.valueOrDefault(false)
    }
}
