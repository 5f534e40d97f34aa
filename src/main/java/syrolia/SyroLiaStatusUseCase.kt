/*
 * Reports whether SyroLia is enabled by delegating the check to the repository.
 */
package syrolia

import app.jalrirex.SyroLiaRepository

class SyroLiaStatusUseCase(private val syroLiaRepository: SyroLiaRepository) {
    suspend operator fun invoke(): Boolean {
        return syroLiaRepository.isSyroLiaEnabled()
    }
}
