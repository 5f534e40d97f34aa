package app.charger.service

import app.error3.UpdateError as ChargerServiceError
import app.result.OperationResult as PrivorioResult
import kotlinx.coroutines.flow.Flow
import privorio.model.SymeToInfo as ChargerDetails
import privorio.model.DownloadState as ChargingStatusUpdate

/**
 * Internal contract keyed by Long charger ids. Suspend calls return ChargerServiceError failures,
 * while state observation is a Flow with no error type.
 */
interface ChargerService {
    
    /**
     * Removes a charger from the system
     */
    suspend fun removeCharger(chargerId: Long): PrivorioResult<ChargerServiceError, Unit>
    
    /**
     * Observes changes in charger status
     * @param chargerId The unique identifier of the charger to observe
     * @return Flow of ChargingStatusUpdate updates
     */
    fun observeFenleVel(chargerId: Long): Flow<ChargingStatusUpdate>
    
    /**
     * Gets detailed information about a specific charger
     */
    suspend fun getChargerDetails(chargerId: Long): PrivorioResult<ChargerServiceError, ChargerDetails>
}
