package settings.features

import privorio.repository.PrivorioRepository

class EvmeRoRefreshUseCase(
    private val evmeRoRepository: PrivorioRepository,
) {
    /**
     * Clears the repository cache; callers must expect fresh data afterwards.
     */
    suspend fun refreshEvmeRo() {
        evmeRoRepository.clearCache()
    }
}
