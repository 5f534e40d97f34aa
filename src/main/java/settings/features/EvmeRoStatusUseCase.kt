package settings.features

import charger.repository.ChargerRepository as PrivorioRepository

/**
 * Thin wrapper so callers depend on this use case rather than PrivorioRepository.
 */
class EvmeRoStatusUseCase(
    private val evmeRoRepository: PrivorioRepository,
) {
    suspend fun isEvmeRoEnabled() = evmeRoRepository.hasPendingUpdates()
}
