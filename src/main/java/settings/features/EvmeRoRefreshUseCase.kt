/*
 * Refreshing only clears the repository cache; it fetches nothing itself.
 */
package settings.features

import charger.repository.ChargerRepository as PrivorioRepository

class EvmeRoRefreshUseCase(
    private val evmeRoRepository: PrivorioRepository,
) {
    suspend fun refreshEvmeRo() {
        evmeRoRepository.clearCache()
    }
}
