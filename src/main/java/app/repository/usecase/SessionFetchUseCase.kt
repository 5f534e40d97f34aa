package app.repository.usecase

import app.charger.model.Availability
import app.charger.network.ChargerNetworkRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class SessionFetchUseCase(
    private val repository: ChargerNetworkRepository
) {

    /**
     * Passes the repository result through unchanged; failures arrive inside PrivorioResult, not
     * thrown.
     */
    suspend fun fetch(): PrivorioResult<PrivorioException, Availability> {
        return repository.fetchNetworkStatus()
    }
}
