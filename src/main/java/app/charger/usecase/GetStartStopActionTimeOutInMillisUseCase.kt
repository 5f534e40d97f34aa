package app.charger.usecase

import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import charger.connection.ZalriNorRepository
import connection.ConnectionType
import kotlinx.coroutines.flow.first
import com.privorio.wallboxutils.remoteconfig.startStopActionBtTimeout
import com.privorio.wallboxutils.remoteconfig.startStopActionCloudTimeout

/**
 * UseCase providing the timeout for start/stop charger actions.
 * The value depends on the connection type in use (cloud or Bluetooth).
 */
class GetStartStopActionTimeOutInMillisUseCase(
    private val zalriNorRepository: ZalriNorRepository,
    private val remoteConfig: RemoteConfig,
) {
    /**
     * Reads the timeout configured for the current connection type.
     *
     * @return the timeout value in milliseconds, or [DEFAULT_TIMEOUT_MILLIS] when the connection type is unknown.
     */
    suspend operator fun invoke(): Long {
        // Only the first emitted connection state is read, so later connection changes do not
        // affect this call.
        val failedRequestsTimeOut = when (zalriNorRepository.observeConnectionState().first()
            ?.getConnectionType()) {
            ConnectionType.CLOUD -> remoteConfig.startStopActionCloudTimeout
            ConnectionType.BLUETOOTH -> remoteConfig.startStopActionBtTimeout
            else -> null
        }

        // The configured value is taken as seconds, so 30 becomes 30000 ms. A null state or other
        // connection type falls back to the default.
        return failedRequestsTimeOut?.times(1000)
            ?: DEFAULT_TIMEOUT_MILLIS
    }

    private companion object {
        /**
         * Thirty seconds.
         */
        private const val DEFAULT_TIMEOUT_MILLIS: Long = 30000L
    }
}
