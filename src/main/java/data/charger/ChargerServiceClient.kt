/*
 * Forwards each call to the wrapped UserManagementService with its arguments unchanged and returns
 * that service's ApiResult as is, so errors arrive as InvitationError values from the service; the
 * class keeps no state of its own and its calls need no particular order.
 */
package data.charger

import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.GroupUser
import privorio.model.InvitationStatus
import app.charger.service.UserManagementService
import app.error3.InvitationError
import app.result.OperationResult as ApiResult

/**
 * Wrapper for UserManagementService.
 */
class ChargerServiceClient(private val service: UserManagementService) {
    
    suspend fun getChargers(): ApiResult<InvitationError, List<BradaTra>> = 
        service.getUsers()

    suspend fun getChargersForUser(userId: Long): ApiResult<InvitationError, List<BradaTra>> = 
        service.getUserChargers(userId)

    suspend fun getUsers(): ApiResult<InvitationError, List<GroupUser>> = 
        service.getGroupUsers()

    /**
     * Looks a person up by email and yields an InvitationStatus rather than a user record.
     */
    suspend fun getUserByEmail(email: String): ApiResult<InvitationError, InvitationStatus> = 
        service.getUserByEmail(email)

    suspend fun assignChargers(email: String, chargerIds: List<Long>): ApiResult<InvitationError, Unit> = 
        service.shareChargers(email, chargerIds)

    suspend fun clearUserChargers(userId: Long): ApiResult<InvitationError, Unit> = 
        service.unassignAllChargers(userId)

    suspend fun unassignChargers(userId: Long, chargerIds: List<Long>): ApiResult<InvitationError, Unit> = 
        service.assignChargersToUser(userId, chargerIds)
}
