/*
 * Use case that returns whether the map has been visited, read from MapVisitedRepository.
 */
package app.map2

import app.map.MapVisitedRepository

class MapVisitedQuery(
    private val repository: MapVisitedRepository
) {
    suspend operator fun invoke() = repository.isMapVisited()
}
