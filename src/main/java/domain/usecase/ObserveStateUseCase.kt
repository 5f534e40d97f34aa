/*
 * Returns the repository's ConnectionState Flow with no operators added, so how collection behaves
 * is left to the repository.
 */
package domain.usecase

import app.domain.ChargingRepository
import kotlinx.coroutines.flow.Flow
import gsm.ConnectionState

class ObserveStateUseCase(
    private val repository: ChargingRepository,
) {
    fun execute(): Flow<ConnectionState> =
        repository.observeConfiguration()
}
