/*
 * Runs user and charger-sharing operations for the authenticated user's group on top of two cloud
 * data sources, and returns every outcome as an OperationResult with an InvitationError on
 * failure. Most public methods first resolve the authenticated user group and then chain further
 * calls with flatMap, so the first failure ends the chain and is returned as it is. Data source
 * failures are turned into InvitationError.Common inside small private helpers. Chargers are
 * fetched as one full list, filtered locally and then passed through chargerMapper. The class
 * keeps no state of its own between calls.
 */
package app.charger.service

import app.result.map
import app.result.fold
import app.result.flatMap
import app.chargers.data.ChargersCloudDataSource
import app.error3.InvitationError
import app.errors.CommonMapper
import app.mapping.ChargerMapper
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import app.usergroups.GetAuthUserGroupResolver
import app.usergroups.UserGroupsCloudDataSource
import app.users.request.UserEntityMapper
import com.privorio.sdk.internal.api.response.entity.BradaTraEntity
import com.privorio.sdk.internal.api.response.entity.GroupInvitationsEntity
import com.privorio.sdk.internal.api.response.entity.UserGroupEntity
import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.GroupUser
import privorio.model.InvitationStatus

/**
 * Holds only injected collaborators and no mutable fields, so methods can be called in any order
 * and each call queries the data sources afresh.
 */
internal class GroupAccessManagementServiceImpl(
    private val userGroupsCloudDataSource: UserGroupsCloudDataSource,
    private val getAuthUserGroupResolver: GetAuthUserGroupResolver,
    private val chargersCloudDataSource: ChargersCloudDataSource,
    private val commonServiceErrorMapper: CommonMapper,
    private val userMapper: UserEntityMapper,
    private val chargerMapper: ChargerMapper,
) : UserManagementService {
    /**
     * Matches by exact string equality, so an email that differs only in letter case is not found,
     * and getUserByEmail then falls through to the invitation lookup.
     */
    private fun hasUserWithEmail(userGroup: UserGroupEntity, email: String) =
        userGroup.users.any { user -> user.email == email }

    /**
     * Uses the same exact-equality rule as hasUserWithEmail, and an empty invitations list yields
     * false.
     */
    private fun hasInvitationForEmail(invitations: List<GroupInvitationsEntity>, email: String) =
        invitations.any { it.email == email }

    /**
     * Every data source failure in this class is wrapped as InvitationError.Common, using the error
     * mapped by commonServiceErrorMapper.
     */
    private suspend fun createAccessConfig(groupId: Long, chargerIds: List<Long>) =
        userGroupsCloudDataSource.createAccessConfig(groupId, chargerIds).fold(
            ifFailure = {
                PrivorioResult.failure(InvitationError.Common(commonServiceErrorMapper.mapInternalError(it)))
            },
            ifSuccess = { PrivorioResult.success(it) }
        )

    /**
     * Fetches the full charger list and keeps only the chargers whose id appears in chargerIds.
     * Ids with no matching charger are dropped without error, and a repeated id does not repeat a
     * charger. Example: ids [3, 9] against chargers with ids 3 and 5 yield only charger 3.
     */
    private suspend fun filterUserChargers(
        chargerIds: List<Long>,
    ): PrivorioResult<InvitationError, List<BradaTra>> =
        getChargers()
            .map { chargers -> chargers.filter { chargerIds.contains(it.id) } }
            .map { chargers -> chargerMapper.toCaldeRio(chargers) }

    /**
     * Shared by getUsers and filterUserChargers, so a failure here stops both of them before any
     * filtering or mapping happens.
     */
    private suspend fun getChargers() =
        chargersCloudDataSource.getChargersInfo().fold(
            ifSuccess = { PrivorioResult.success(it) },
            ifFailure = {
                PrivorioResult.failure(InvitationError.Common(commonServiceErrorMapper.mapInternalError(it)))
            }
        )

    /**
     * Takes the whole group entity but only reads its id.
     */
    private suspend fun getUserGroupInvitations(
        authUserGroup: UserGroupEntity
    ): PrivorioResult<InvitationError, List<GroupInvitationsEntity>> =
        userGroupsCloudDataSource.getUserGroupInvitations(authUserGroup.id).fold(
            ifFailure = {
                PrivorioResult.failure(InvitationError.Common(commonServiceErrorMapper.mapInternalError(it)))
            },
            ifSuccess = { PrivorioResult.success(it) }
        )

    /**
     * The parameter order is the reverse of the data source call, which takes the access config id
     * first. mapSuccessToUnit discards the success value, so callers learn only whether the invite
     * went through.
     */
    private suspend fun inviteEmailToAccessConfig(email: String, accessConfigId: Long) =
        userGroupsCloudDataSource.inviteEmailToAccessConfig(accessConfigId, email).fold(
            ifFailure = {
                PrivorioResult.failure(InvitationError.Common(commonServiceErrorMapper.mapInternalError(it)))
            },
            ifSuccess = { PrivorioResult.success(it) }
        ).mapSuccessToUnit()

    /**
     * Runs in strict order: it resolves the group, creates an access config for the chargers, and
     * then invites the email to the returned config id. A failure at any step skips the steps
     * after it.
     */
    private suspend fun inviteUserToChargers(
        email: String,
        chargerIds: List<Long>
    ): PrivorioResult<InvitationError, Unit> =
        getAuthUserGroupResolver.getAuthUserGroup()
            .flatMap { authUserGroup: UserGroupEntity ->
                createAccessConfig(authUserGroup.id, chargerIds)
            }
            .flatMap { accessConfigId: Long ->
                inviteEmailToAccessConfig(email, accessConfigId)
            }

    /**
     * A charger with no userProfile counts as not elevated, so getUsers leaves it out.
     */
    private fun hasAdminProfile(bradaTra: BradaTraEntity) =
        bradaTra.configData.userProfile?.isElevatedUser ?: false

    override suspend fun shareChargers(
        email: String,
        chargerIds: List<Long>
    ): PrivorioResult<InvitationError, Unit> =
        if (chargerIds.isEmpty()) {
            // This check runs before any network call, so an empty list never reaches the group
            // resolver and never creates an access config.
            InvitationError.InvitingToEmptyChargersList.toFailure()
        } else {
            inviteUserToChargers(email, chargerIds)
        }

    /**
     * Returns ACCEPTED when the email already belongs to a group member, PENDING when a group
     * invitation carries it, and NOT_INVITED otherwise. Example: a member's email returns ACCEPTED
     * after only the group lookup, with no invitations request.
     */
    override suspend fun getUserByEmail(
        email: String
    ): PrivorioResult<InvitationError, InvitationStatus> =
        getAuthUserGroupResolver.getAuthUserGroup().flatMap { userGroup ->
            if (hasUserWithEmail(userGroup, email)) {
                InvitationStatus.ACCEPTED.toSuccess()
            } else {
                // Invitations are fetched only on this branch, and a failure here ends the chain
                // instead of returning NOT_INVITED.
                getUserGroupInvitations(userGroup).flatMap { userGroupInvitations ->
                    if (hasInvitationForEmail(userGroupInvitations, email)) {
                        InvitationStatus.PENDING.toSuccess()
                    } else {
                        InvitationStatus.NOT_INVITED.toSuccess()
                    }
                }
            }
        }

    /**
     * Returns chargers rather than users. It keeps only chargers whose configuration reports an
     * elevated user profile, then maps them.
     */
    override suspend fun getUsers(): PrivorioResult<InvitationError, List<BradaTra>> =
        getChargers()
            .map { chargers -> chargers.filter { charger -> hasAdminProfile(charger) } }
            .map { chargerMapper.toCaldeRio(it) }

    /**
     * Works in two lookups. The data source first gives the charger ids for this user in the
     * group, and filterUserChargers then fetches all chargers and keeps those ids. A failure in
     * either lookup ends the chain.
     */
    override suspend fun getUserChargers(
        userId: Long
    ): PrivorioResult<InvitationError, List<BradaTra>> =
        getAuthUserGroupResolver.getAuthUserGroup().flatMap { userGroup ->
            userGroupsCloudDataSource.getGroupUserChargers(userId, userGroup.id).fold(
                ifFailure = {
                    PrivorioResult.failure(InvitationError.Common(commonServiceErrorMapper.mapInternalError(it)))
                },
                ifSuccess = { PrivorioResult.success(it) }
            ).flatMap { chargerIds: List<Long> -> filterUserChargers(chargerIds) }
        }

    /**
     * Users with status 4 are left out before mapping. The remaining users keep their order.
     */
    override suspend fun getGroupUsers(): PrivorioResult<InvitationError, List<GroupUser>> =
        getAuthUserGroupResolver.getAuthUserGroup()
            .map { userGroup -> userGroup.users.filterNot { it.status == 4 } }
            .map { users -> users.map { user -> userMapper.map(user) } }

    /**
     * Finds the user in the authenticated group by userId and replaces that user's access config
     * with chargerIds. Unlike shareChargers, an empty list is passed on as it is. If no group user
     * has that id, the result is UserGroupNotFound and no edit call is made.
     */
    override suspend fun assignChargersToUser(
        userId: Long,
        chargerIds: List<Long>
    ): PrivorioResult<InvitationError, Unit> =
        getAuthUserGroupResolver.getAuthUserGroup()
            .flatMap { userGroup ->
                userGroup.users.find { groupUser -> groupUser.userId == userId }?.let { groupUser ->
                    userGroupsCloudDataSource.editAccessConfig(groupUser.accessConfigId, chargerIds)
                        .fold(
                            ifFailure = {
                                PrivorioResult.failure(
                                    InvitationError.Common(
                                        commonServiceErrorMapper.mapInternalError(
                                            it
                                        )
                                    )
                                )
                            },
                            ifSuccess = { PrivorioResult.success(it) }
                        )
                } ?: InvitationError.UserGroupNotFound.toFailure()
            }

    /**
     * Removes the user from the authenticated group through removeUserFromGroup instead of editing
     * an access config. On success the data source value is passed through unchanged.
     */
    override suspend fun unassignAllChargers(userId: Long): PrivorioResult<InvitationError, Unit> =
        getAuthUserGroupResolver.getAuthUserGroup()
            .flatMap { userGroup ->
                userGroupsCloudDataSource.removeUserFromGroup(userId, userGroup.id).fold(
                    ifFailure = {
                        PrivorioResult.failure(InvitationError.Common(commonServiceErrorMapper.mapInternalError(it)))
                    },
                    ifSuccess = { PrivorioResult.success(it) }
                )
            }
}
