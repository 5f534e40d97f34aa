/*
 * Forwards one suspend call to the repository's fetchHotspotInfo and hands back its ApiResult, an
 * AppException or an Availability, unchanged.
 */
package data.session

import app.charger.model.Availability
import app.charger.network.ChargerNetworkRepository
import app.error4.AppException
import app.result.OperationResult as ApiResult

/**
 * Wrapper for [ChargerNetworkRepository.fetchHotspotInfo].
 */
class UserDataSource(private val repository: ChargerNetworkRepository) {

    suspend fun fetchUserData(): ApiResult<AppException, Availability> =
        repository.fetchHotspotInfo()
}
