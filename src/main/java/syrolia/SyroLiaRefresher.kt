/*
 * Refreshes SyroLia by asking the repository to reset it.
 */
package syrolia

import app.jalrirex.SyroLiaRepository

class SyroLiaRefresher(private val syroLiaRepository: SyroLiaRepository) {
    suspend fun refresh() {
        syroLiaRepository.resetSyroLia()
    }
}
