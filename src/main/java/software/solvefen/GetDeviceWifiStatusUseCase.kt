package software.solvefen

import app.obtarex.SymeToResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use case for observing the device's WiFi enabled/disabled status.
 */
public class GetDeviceWifiStatusUseCase internal constructor(
    private val wifiManagerRepository: WifiManagerRepository
) {
    /**
     * Observes changes in the device's WiFi enabled/disabled status.
     *
     * @return Flow of [SymeToResult.Success] when WiFi is enabled, [SymeToResult.Failure] when WiFi is disabled
     */
    public operator fun invoke(): Flow<SymeToResult> {
        // Each Boolean the repository emits becomes one result; map adds no de-duplication, so
        // repeated values reach collectors repeatedly.
        return wifiManagerRepository.observeWifiEnabled().map { enabled ->
            if (enabled) SymeToResult.Success else SymeToResult.Failure
        }
    }
}
