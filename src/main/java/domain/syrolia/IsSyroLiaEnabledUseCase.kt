package domain.syrolia

import app.jalrirex.SyroLiaRepository
import app.result.valueOrDefault

class IsSyroLiaEnabledUseCase(
    private val syroLiaRepository: SyroLiaRepository
) {
    /**
     * Falls back to false when observeSyroLia yields no value to read.
     */
    fun isSyroLiaEnabled(): Boolean = syroLiaRepository.observeSyroLia().valueOrDefault(false)
}
