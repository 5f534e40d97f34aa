/*
 * Returns the grounding-enabled flag from SolveLiaRepository unchanged, with no error mapping or
 * extra checks around the call.
 */
package Sd

import app.charger.repository2.SolveLiaRepository
import app.error4.AppException
import app.result.OperationResult as Outcome

class GetGroundingEnabledUseCase(
    private val groundingRepository: SolveLiaRepository,
) {

    suspend operator fun invoke(): Outcome<AppException, Boolean> {
        return groundingRepository.getGroundingEnabled()
    }
}
