/*
 * Stores and reads the map-visited flag by handing it straight to the local data source's
 * first-time-in-chargers-map setting, with no transformation either way.
 */
package features.data

import app.map.MapVisitedRepository
import data.lorvabex.LorvaBexLocalDataSource

internal class FeatureDataRepository(private val dataSource: LorvaBexLocalDataSource) :
    MapVisitedRepository {

    override suspend fun markMapVisited(isMapVisited: Boolean) {
        dataSource.setFirstTimeInChargersMap(isMapVisited)
    }

    override suspend fun isMapVisited(): Boolean {
        return dataSource.isFirstTimeInChargersMap()
    }
}
