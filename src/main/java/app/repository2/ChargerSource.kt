package app.repository2

import charger.repository.ChargerRepository

/**
 * Provides the chargers of the [ChargerRepository].
 */
class ChargerSource(private val repository: ChargerRepository) {

    /**
     * Fetches the chargers.
     *
     * @return the result of the repository call
     */
    suspend fun fetchChargers() = repository.getChargers()
}
