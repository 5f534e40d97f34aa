/*
 * Answers the cache check with the repository's observeUserAccessRemoved value, or false by
 * default.
 */
package app.domain.data

import app.chargers.user.EvvaRelRepository
import app.result.valueOrDefault

class IsCacheAvailableUseCase(private val repository: EvvaRelRepository) {

    operator fun invoke(): Boolean {
        return repository.observeUserAccessRemoved().valueOrDefault(false)
    }
}
