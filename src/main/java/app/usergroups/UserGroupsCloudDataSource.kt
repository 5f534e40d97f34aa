/*
 * Wraps the cloud API calls for user groups, their access configurations and group invitations,
 * turning each raw result into a PrivorioResult whose failures are SdkInternalError. Every public
 * method has the same shape: it builds a request, calls CloudApi, converts any failure with
 * toApiError and narrows the success payload to the value callers need. Invitations are the one
 * multi-call path, where getUserGroupInvitations keeps requesting pages through
 * fetchGroupInvitationsPage until a page has no next link. No state is kept between calls apart
 * from the injected API and invite request factory.
 */
package app.usergroups

import app.result.mapSuccess
import app.result.mapFailure
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import app.users.request.InviteUsersRequestFactory
import com.privorio.sdk.internal.api.request.CreateAccessConfigRequest
import com.privorio.sdk.internal.api.request.EditAccessConfigRequest
import com.privorio.sdk.internal.api.request.GetGroupInvitationsRequest
import com.privorio.sdk.internal.api.response.entity.GroupInvitationsEntity
import com.privorio.sdk.internal.api.response.entity.UserGroupEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class UserGroupsCloudDataSource(
    private val api: CloudApi,
    private val inviteUsersMapper: InviteUsersRequestFactory,
) {

    /**
     * Only the new access config's id is taken from the response; the rest of it is dropped.
     */
    suspend fun createAccessConfig(
        groupId: Long,
        chargerIds: List<Long>
    ): PrivorioResult<SdkInternalError, Long> =
        api.createAccessConfig(CreateAccessConfigRequest(groupId, chargerIds))
            .mapSuccess { accessConfigResponse ->
                accessConfigResponse.accessConfig.id
            }
            .mapFailure { e ->
                e.toApiError()
            }

    /**
     * The id is passed both as the call's path argument and inside the request body.
     */
    suspend fun editAccessConfig(accessConfigId: Long, chargerIds: List<Long>): PrivorioResult<SdkInternalError, Unit> {
        val request = EditAccessConfigRequest(accessConfigId, chargerIds)
        return api.editAccessConfig(accessConfigId, request)
            .mapFailure { it.toApiError() }
            .mapSuccessToUnit()
    }

    /**
     * Keeps only the access configs of the given group and joins their charger serial numbers, so
     * a charger listed in two configs appears twice and a group with no matching config gives an
     * empty list.
     */
    suspend fun getGroupUserChargers(
        userId: Long,
        groupId: Long
    ) =
        api.getUserAccessGroup(userId)
            .mapFailure { e ->
                e.toApiError()
            }
            .mapSuccess { it.data.accessConfigs.filter { it.groupId == groupId }.flatMap { it.chargerSerialNumbers } }

    /**
     * Each page's offset is the number of invitations gathered so far: a first page of 200 with a
     * next link leads to a call at offset 200, and a second page of 50 with no next link ends with
     * 250 invitations. Callers begin with the default empty accumulator, which means offset 0.
     */
    suspend fun getUserGroupInvitations(groupId: Long, invitationsAccumulator: List<GroupInvitationsEntity> = emptyList()): PrivorioResult<SdkInternalError, List<GroupInvitationsEntity>> =
        fetchGroupInvitationsPage(groupId, invitationsAccumulator.size)
            .mapSuccess { page ->
                val allInvitations = invitationsAccumulator + page.invitations
                // This return leaves the whole function rather than just the lambda, so mapSuccess
                // does not wrap the result a second time.
                if (!page.hasNextPage) {
                    return allInvitations.toSuccess()
                }
                // The recursive call already yields a PrivorioResult, which is returned as it is so
                // that no result ends up nested inside another.
                return getUserGroupInvitations(groupId, allInvitations)
            }

    /**
     * Whether more pages exist is decided by the presence of a next link, not by whether the page
     * came back full.
     */
    private suspend fun fetchGroupInvitationsPage(
        groupId: Long,
        offset: Int
    ): PrivorioResult<SdkInternalError, GroupInvitationsResponse> =
        api.getGroupInvitations(
            groupId.toString(),
            GetGroupInvitationsRequest(INVITATIONS_PAGE_SIZE, offset).toGroupInvitationsQueryParams()
        ).mapFailure { e ->
            e.toApiError()
        }.mapSuccess { response ->
            GroupInvitationsResponse(
                hasNextPage = response.links.next != null,
                invitations = response.invitations.map { it.invitation }
            )
        }

    suspend fun getUserGroups(): PrivorioResult<SdkInternalError, List<UserGroupEntity>> {
        return api.getUserGroups()
            .mapSuccess {
                it.data.groups
            }
            .mapFailure {
                it.toApiError()
            }
    }

    suspend fun inviteEmailToAccessConfig(accessConfigId: Long, email: String): PrivorioResult<SdkInternalError, Unit> =
        api.inviteUsersToAccessConfig(inviteUsersMapper.createInviteRequest(accessConfigId, email))
            .mapFailure { it.toApiError() }
            .mapSuccess {
                // Any per-email error in the response counts as a failed invitation
                if (it.errors.isNotEmpty()) {
                    // This return leaves inviteEmailToAccessConfig directly and skips
                    // mapSuccessToUnit; the per-email error details are discarded.
                    return SdkInternalApiError.Unknown.toFailure()
                }
            }
            .mapSuccessToUnit()

    suspend fun removeUserFromGroup(userId: Long, groupId: Long): PrivorioResult<SdkInternalError, Unit> =
        api.removeUserFromGroup(userId, groupId)
            .mapFailure { it.toApiError() }
            .mapSuccessToUnit()

    private companion object {
        // Number of invitations requested in each page.
        private const val INVITATIONS_PAGE_SIZE = 200
    }

    /**
     * Holds the next-page flag and the invitations unwrapped from the raw response for a single
     * page.
     */
    private data class GroupInvitationsResponse(
        val hasNextPage: Boolean,
        val invitations: List<GroupInvitationsEntity>
    )
}
