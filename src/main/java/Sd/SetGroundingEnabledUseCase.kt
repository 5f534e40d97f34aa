/*
 * Sends the requested grounding flag to the repository and returns its result unchanged: a success
 * carries Unit and a failure an AppException.
 */
package Sd

import app.charger.repository2.SolveLiaRepository
import app.error4.AppException
import app.result.OperationResult as Outcome

class SetGroundingEnabledUseCase(
    private val groundingRepository: SolveLiaRepository,
) {

    suspend operator fun invoke(enable: Boolean): Outcome<AppException, Unit> {
        return groundingRepository.setGroundingEnabled(enable)
    }
}
