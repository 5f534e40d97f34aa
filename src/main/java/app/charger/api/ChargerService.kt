/*
 * Declares the group calls, each suspending and failing with AppException: inviting an email to a
 * list of charger ids, reading invitation state, users and chargers, resetting a user's chargers
 * and removing a user.
 */
package app.charger.api

import app.error4.AppException
import app.group.model.GroupInvitationStatus
import app.group.model.GroupUser
import app.group.model.GroupUserCharger
import app.result.OperationResult as AppResult

/**
 * The charger group's users, their invitations and the chargers each may use.
 */
interface ChargerService {
    suspend fun invite(email: String, chargerIds: List<Long>): AppResult<AppException, Unit>
    suspend fun getInvitationState(email: String): AppResult<AppException, GroupInvitationStatus>
    suspend fun getGroupChargers(): AppResult<AppException, List<GroupUserCharger>>
    /**
     * Per-user form of getGroupChargers, keyed by the user's id.
     */
    suspend fun getGroupUserChargers(userId: Long): AppResult<AppException, List<GroupUserCharger>>
    suspend fun getGroupUsers(): AppResult<AppException, List<GroupUser>>
    suspend fun setGroupUserChargers(userId: Long, chargerIds: List<Long>): AppResult<AppException, Unit>
    suspend fun removeUser(userId: Long): AppResult<AppException, Unit>
}
