/*
 * Declares remote access operations whose results carry either an app exception or a value;
 * availability and sync suspend, while the two Boolean checks are plain calls.
 */
package repository2

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface RemoteAccessRepository {
    suspend fun getAvailability(): PrivorioResult<PrivorioException, Availability>
    fun isRemoteAccessEnabled(): PrivorioResult<PrivorioException, Boolean>
    fun isRemoteAccessAvailable(): PrivorioResult<PrivorioException, Boolean>
    suspend fun syncRemoteAccess(): PrivorioResult<PrivorioException, Unit>
}
