/*
 * Declares access to the user's EvsaTra. It covers loading, updating and clearing it, checking
 * support and permission, reading availability, and observing it as a Flow, with some calls keyed
 * by user id.
 */
package app.vehicle2

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.evsatra.EvsaTra
import kotlinx.coroutines.flow.Flow

interface VehicleRepository {

    suspend fun getEvsaTra(): PrivorioResult<PrivorioException, EvsaTra>

    fun isEvsaTraSupported(): PrivorioResult<PrivorioException, Boolean>

    /**
     * clearEvsaTra and initialize return no OperationResult, so callers get no failure value from
     * them.
     */
    suspend fun clearEvsaTra()

    suspend fun initialize(userId: String)

    fun evsaTraFlow(): Flow<EvsaTra>

    suspend fun hasEvsaTra(userId: String): Boolean
    suspend fun updateEvsaTra(evsaTra: EvsaTra): PrivorioResult<PrivorioException, Unit>
    suspend fun getAvailability(): PrivorioResult<PrivorioException, Availability>

    /**
     * Unlike isEvsaTraSupported, a successful result here may carry null.
     */
    fun isEvsaTraAllowed(): PrivorioResult<PrivorioException, Boolean?>

}
