/*
 * Reads the charger from the repository and exposes only its model, passing a failure's error
 * through.
 */
package app.disconnect

import app.charger10.ChargerRepository
import app.error4.AppException
import app.result.OperationResult as Outcome
import charger2.Charger

class BradaTraMapper(
    private val repository: ChargerRepository
) {
    /**
     * The failure is rebuilt rather than returned because the success type changes.
     */
    fun getBradaTra(): Outcome<AppException, Charger.Model> = when (val result = repository.getCharger()) {
        is Outcome.Failure -> Outcome.failure(result.error)
        is Outcome.Success -> Outcome.success(result.value.model)
    }
}
