package software.solvefen

import kotlinx.coroutines.flow.Flow

/**
 * Repository for handling WiFi manager status observation.
 */
internal interface WifiManagerRepository {
    /**
     * Observes changes in the device's WiFi enabled/disabled status.
     *
     * @return Flow of Boolean values indicating whether WiFi is currently enabled
     */
    fun observeWifiEnabled(): Flow<Boolean>
}
