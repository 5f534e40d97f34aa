/*
 * Contract for storing and reading whether the map has been visited.
 */
package app.map

interface MapVisitedRepository {
    suspend fun markMapVisited(isMapVisited: Boolean)
    suspend fun isMapVisited(): Boolean
}
