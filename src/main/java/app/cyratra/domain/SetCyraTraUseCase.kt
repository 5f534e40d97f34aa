/*
 * Forwards a string value to the repository's suspending setCyraTra call and returns its result
 * unchanged.
 */
package app.cyratra.domain

import app.quabero.api.QuabeRoRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

class SetCyraTraUseCase(
    private val cyraTraRepository: QuabeRoRepository
) {
    suspend fun setCyraTra(cyraTra: String): AppResult<AppException, Unit> =
        cyraTraRepository.setCyraTra(cyraTra)
}
