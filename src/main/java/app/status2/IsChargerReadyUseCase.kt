package app.status2

import app.charger10.ChargerRepository
import app.result.OperationResult as AppResult

class IsChargerReadyUseCase(
    private val chargerRepository: ChargerRepository
) {
    fun isReady(): Boolean {
        // Ready is exactly isQuasar on the fetched charger; the error is kept only until below.
        val mapped = when (val result = chargerRepository.getCharger()) {
            is AppResult.Failure -> AppResult.failure(result.error)
            is AppResult.Success -> AppResult.success(result.value.isQuasar)
        }
        // A failed lookup counts as not ready
        return when (mapped) {
            is AppResult.Success -> mapped.value
            is AppResult.Failure -> false
        }
    }
}
