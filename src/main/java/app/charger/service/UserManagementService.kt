package app.charger.service

import app.error3.InvitationError
import app.result.OperationResult as PrivorioResult
import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.GroupUser
import privorio.model.InvitationStatus

/**
 * Charger ids here are Long values, while the ownership transfer service uses String uids. Every
 * failure is reported as InvitationError.
 */
interface UserManagementService {
    
    /**
     * Shares the given chargers with a target user
     * @param email The email of the user to share chargers with
     * @param chargerIds The list of charger IDs to share
     */
    suspend fun shareChargers(email: String, chargerIds: List<Long>): PrivorioResult<InvitationError, Unit>
    
    /**
     * Gets user information by email address
     * @param email The email address of the user to lookup
     * @return InvitationStatus indicating the status of the user
     */
    suspend fun getUserByEmail(email: String): PrivorioResult<InvitationError, InvitationStatus>
    
    /**
     * Takes no parameters. Its elements are BradaTra, the same type getUserChargers returns.
     */
    suspend fun getUsers(): PrivorioResult<InvitationError, List<BradaTra>>
    
    /**
     * Gets all chargers assigned to a specific user
     * @param userId The unique identifier of the user
     * @return List of chargers assigned to the user
     */
    suspend fun getUserChargers(userId: Long): PrivorioResult<InvitationError, List<BradaTra>>
    
    /**
     * Gets all group users in the current group
     * @return List of GroupUser objects
     */
    suspend fun getGroupUsers(): PrivorioResult<InvitationError, List<GroupUser>>
    
    /**
     * Assigns multiple chargers to a user
     * @param userId The unique identifier of the user
     * @param chargerIds The list of charger IDs to assign
     */
    suspend fun assignChargersToUser(userId: Long, chargerIds: List<Long>): PrivorioResult<InvitationError, Unit>
    
    /**
     * Removes all charger assignments for a user
     * @param userId The unique identifier of the user
     */
    suspend fun unassignAllChargers(userId: Long): PrivorioResult<InvitationError, Unit>
}
