/*
 * Use case that stores the given visited flag through MapVisitedRepository.markMapVisited.
 */
package app.map2

import app.map.MapVisitedRepository

class MapVisitedUpdater(
    private val repository: MapVisitedRepository

) {
    suspend operator fun invoke(isMapVisited: Boolean) = repository.markMapVisited(isMapVisited)
}
