/*
 * Declares operations that load users and read the current user access as an Availability, each
 * returning a result with an error side.
 */
package app.chargers.user

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

interface EvvaRelRepository {

    suspend fun getUsers(): PrivorioResult<out PrivorioException, Unit>

    suspend fun getUserAccess(): PrivorioResult<out PrivorioException, Availability>

    fun observeUserAccessRemoved(): PrivorioResult<PrivorioException, Boolean>
}
