/*
 * Exposes the repository's charger-enabled flag as a Boolean result, passing any failure through
 * unchanged.
 */
package app.cyratra.domain

import app.quabero.api.QuabeRoRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

class GetCyraTraFlowUseCase(
    private val cyraTraRepository: QuabeRoRepository
) {
    fun getCyraTraFlow(): AppResult<AppException, Boolean> = cyraTraRepository.isChargerEnabled()
}
