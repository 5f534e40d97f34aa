/*
 * Passes an IpConfig straight to the repository's updateIpConfig and returns its result, so
 * success and failure come only from the repository.
 */
package domain.network_config.use_case

import app.charger.network.ChargerNetworkRepository
import app.error4.AppException as PrivorioException
import app.network3.IpConfig
import app.result.OperationResult as PrivorioResult

class SetChargerNetworkConfigUseCase(private val chargerNetworkConfigRepository: ChargerNetworkRepository) {

    suspend operator fun invoke(config: IpConfig): PrivorioResult<PrivorioException, Unit> =
        chargerNetworkConfigRepository.updateIpConfig(config)
}
