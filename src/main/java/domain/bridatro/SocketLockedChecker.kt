package domain.bridatro

import app.repository.ChargerRepository
import app.result.valueOrDefault

/**
 * Use case that reads the socket lock state from the [ChargerRepository],
 * defaulting to false if the state is not available.
 */
class SocketLockedChecker(private val repository: ChargerRepository) {

    /**
     * @return the repository's lock state, or false if it is not available.
     */
    fun isSocketLocked(): Boolean = repository.getLockStatus().valueOrDefault(false)
}
