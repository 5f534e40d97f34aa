/*
 * Use case that suspends until the repository reports the grid code status.
 */
package usecases

import app.sollevan.SolleVanRepository

class FetchUsersUseCase(private val repository: SolleVanRepository) {
    suspend fun execute() = repository.getGridCodeStatus()
}
