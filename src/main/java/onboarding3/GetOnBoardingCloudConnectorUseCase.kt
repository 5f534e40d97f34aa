/*
 * Chooses WIFI or GSM as the onboarding uplink. A failure from fetching the available networks is
 * passed back as a Failure. Otherwise GSM is chosen only when three things hold: GSM is in the
 * returned list, the Wi-Fi info reports full availability, and the first GSM connection state is
 * not a dongle or SIM hardware error. Every other path returns WIFI.
 */
package onboarding3

import app.charger.model.isFullyAvailable
import app.charger.network.ChargerNetworkRepository
import app.domain.ChargingRepository
import app.error4.AppException
import app.network3.UplinkType
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import gsm.ConnectionState
import kotlinx.coroutines.flow.first

/**
 * Returns the uplink type to use for onboarding.
 */
class GetOnBoardingCloudConnectorUseCase(
    private val gsmRepository: ChargingRepository,
    private val networkConfigRepository: ChargerNetworkRepository
) {

    suspend operator fun invoke(): AppResult<AppException, UplinkType> {

        return when (val result = networkConfigRepository.fetchAvailableNetworks()) {
            is AppResult.Success -> {
                when {
                    UplinkType.GSM !in result.value -> UplinkType.WIFI.toSuccess()
                    !isMobileFeatureFullySupported() -> UplinkType.WIFI.toSuccess()
                    else -> {
                        // first() takes only the current state, so the choice does not follow
                        // later changes.
                        when (gsmRepository.observeConfiguration().first()) {
                            // SimConfigurationMissing picks GSM, unlike the other connection
                            // errors. The when has no else, so every ConnectionState case must
                            // appear in one branch.
                            ConnectionState.Configuring,
                            is ConnectionState.Connected,
                            ConnectionState.Connecting,
                            is ConnectionState.Disconnected,
                            ConnectionState.ConnectionError.SimConfigurationMissing -> UplinkType.GSM.toSuccess()

                            ConnectionState.ConnectionError.DongleNotDetected,
                            ConnectionState.ConnectionError.SimNotDetected,
                            ConnectionState.ConnectionError.SimUnrecoverable ->
                                UplinkType.WIFI.toSuccess()
                        }
                    }
                }
            }

            is AppResult.Failure -> {
                // The original error is returned as a Failure without change.
                createFailure(result.error)
            }
        }
    }

    private suspend fun isMobileFeatureFullySupported() =
        networkConfigRepository.fetchWifiInfo().isFullyAvailable()

    private fun createFailure(error: AppException) = error.toFailure()
}
