package app.repository.usecase

import app.charger.network.ChargerNetworkRepository
import app.error4.AppException as PrivorioException
import app.network3.ChargerMacAddressesInfo
import app.result.OperationResult as PrivorioResult

class ItemsFetchUseCase(
    private val repository: ChargerNetworkRepository
) {

    /**
     * Returns the repository's IP config result as is; errors stay inside PrivorioResult.
     */
    suspend fun fetch(): PrivorioResult<PrivorioException, ChargerMacAddressesInfo> {
        return repository.fetchIpConfig()
    }
}
