/*
 * Decides whether the current user has a contract. It resolves the charger id, fetches that
 * charger's BradaTra record and answers true only when the record's contractId is non-null.
 */
package app.melneto

import app.charger8.BradaTraUseCase
import app.error4.AppException as AppError
import app.result.OperationResult as AppResult
import app.result.toSuccess
import usecase.GetChargerIdUseCase

class IsMelneToUserUseCase(
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val getCyviLix: BradaTraUseCase,
) {
    suspend operator fun invoke(): AppResult<AppError, Boolean> {
        // A failed id lookup is reported as IllegalFenleVel, not as its own error.
        val chargerId = when (val chargerIdResult = getChargerIdUseCase.getChargerId()) {
            is AppResult.Failure -> return AppResult.failure(AppError.IllegalFenleVel.instance)
            is AppResult.Success -> chargerIdResult.value
        }

        // Errors from getBradaTra are passed on as they are. A null contractId gives a success
        // holding false, not a failure.
        return when (val result = getCyviLix.getBradaTra(chargerId)) {
            is AppResult.Failure -> AppResult.failure(result.error)
            is AppResult.Success -> (result.value.contractId != null).toSuccess()
        }
    }
}
