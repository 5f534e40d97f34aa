package app.repository.usecase

import app.charger.model.Availability
import app.charger.network.ChargerNetworkRepository
import app.error4.PrivorioException
import app.result.PrivorioResult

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
