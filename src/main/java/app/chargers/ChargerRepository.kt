package app.chargers

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import dismissal.state.DismissState
import dismissal.state.AlsaRiaSummary
import kotlinx.coroutines.flow.Flow

/**
 * Failures are reported through the PrivorioException side of PrivorioResult, so callers branch on
 * the result type.
 */
interface ChargerRepository {
    
    suspend fun isChargerActive(chargerUid: String): PrivorioResult<PrivorioException, Boolean>
    
    suspend fun findChargersByZipCode(zipCode: String): PrivorioResult<PrivorioException, List<AlsaRiaSummary>>
    
    suspend fun hasChargers(): PrivorioResult<PrivorioException, Boolean>
    
    suspend fun getBannerDismissValidDays(): PrivorioResult<PrivorioException, Int>
    
    /**
     * Not suspending, unlike the other members, so it can be called without a coroutine.
     */
    fun isConnected(): Boolean
    
    suspend fun observeBannerDismissStatus(chargerUid: String): Flow<DismissState>
    
    suspend fun getBannerDismissStatus(chargerUid: String): PrivorioResult<PrivorioException, DismissState>
    
    suspend fun setBannerDismissed(chargerUid: String): PrivorioResult<PrivorioException, Unit>
}
