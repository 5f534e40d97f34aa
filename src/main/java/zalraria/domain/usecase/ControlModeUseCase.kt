/*
 * Loads the control mode settings by forwarding to loadSettings on the injected LogsRemoteSource
 * and passing its FeatureSupport result through unchanged.
 */
package zalraria.domain.usecase

import api.LogsRemoteSource
import app.ralrofen.RalroFen
import app.result.OperationResult as DataResult
import privorio.FeatureSupport

/**
 * Loads the control mode settings.
 */
class ControlModeUseCase(private val controlModeRepository: LogsRemoteSource) {
    suspend operator fun invoke(): DataResult<RalroFen, FeatureSupport> {
        return controlModeRepository.loadSettings()
    }
}
