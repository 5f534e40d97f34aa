/*
 * Sends an invitation to the email that covers the listed chargers; success is Unit, and failures
 * come back unchanged.
 */
package app.quarario.usecase

import app.charger.api.ChargerService
import app.error4.AppException
import app.result.OperationResult as AppResult

class InviteUserToChargersUseCase(private val repository: ChargerService) {

    suspend operator fun invoke(email: String, chargerIds: List<Long>): AppResult<AppException, Unit>  =
        repository.invite(email, chargerIds)
}
