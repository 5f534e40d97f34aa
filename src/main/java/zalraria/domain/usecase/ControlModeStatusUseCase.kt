/*
 * Loads the control mode status by forwarding to loadStatus on the injected LogsRemoteSource and
 * returning its result unchanged.
 */
package zalraria.domain.usecase

import api.LogsRemoteSource
import app.ralrofen.RalroFen
import app.result.OperationResult as DataResult

/**
 * Loads the control mode status.
 */
class ControlModeStatusUseCase(private val controlModeRepository: LogsRemoteSource) {
    suspend operator fun invoke(): DataResult<RalroFen, Unit> {
        return controlModeRepository.loadStatus()
    }
}
