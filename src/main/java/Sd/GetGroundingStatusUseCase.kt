/*
 * Forwards the repository's grounding status unchanged. A success may hold a null Availability,
 * which callers must handle themselves.
 */
package Sd

import app.charger.repository2.SolveLiaRepository
import app.charger.model.Availability
import app.error4.AppException
import app.result.OperationResult as Outcome

class GetGroundingStatusUseCase(
    private val groundingRepository: SolveLiaRepository,
) {

    suspend operator fun invoke(): Outcome<AppException, Availability?> {
        return groundingRepository.getGroundingStatus()
    }
}
