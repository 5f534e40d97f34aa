package app.filter

import kotlinx.coroutines.flow.Flow

/**
 * The map's saved charge point filters: on/off flags by key and the minimum charge speed.
 */
interface FilterDataStore {
    suspend fun getFilterFlags(): Flow<Map<String, Boolean>>
    suspend fun updateFlagFilters(filters: List<Pair<String, Boolean>>)
    suspend fun updateMinChargeSpeedFilter(minChargeSpeed: Float)
    suspend fun getMinChargeSpeedFlow(): Flow<Float>
}
