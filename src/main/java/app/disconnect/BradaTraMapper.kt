package app.disconnect

import app.charger10.ChargerRepository
import app.error4.AppException
import app.result.OperationResult as Outcome
import charger2.Charger

internal class BradaTraMapper(
    private val repository: ChargerRepository
) {
    /**
     * Keeps a failure's exception as is and reduces a success to its model.
     */
    fun getBradaTra(): Outcome<AppException, Charger.Model> = when (val result = repository.fetchCharger()) {
        is Outcome.Failure -> Outcome.failure(result.exception)
        is Outcome.Success -> Outcome.success(result.data.model)
    }
}
