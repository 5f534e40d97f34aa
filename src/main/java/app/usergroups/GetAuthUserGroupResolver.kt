/*
 * Finds the user group in which the cached user is an active member. It fetches all groups from
 * the cloud source, then reads the cached user id and returns the first group with an active
 * member holding that id. Cloud errors pass through the common mapper into InvitationError.Common.
 * When nothing matches, the result is UserGroupNotFound.
 */
package app.usergroups

import app.cache2.UserDataSource
import app.error3.InvitationError
import app.errors.CommonMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.api.response.entity.UserGroupEntity

/**
 * Returns the [UserGroupEntity] for the current authenticated user
 */
internal class GetAuthUserGroupResolver(
    private val cloudDataSource: UserGroupsCloudDataSource,
    private val cacheUserDataSource: UserDataSource,
    private val commonServiceErrorMapper: CommonMapper
) {
    @Suppress("ReturnCount")
    suspend fun getAuthUserGroup(): PrivorioResult<InvitationError, UserGroupEntity> {
        // A cloud failure returns early as InvitationError.Common, so the cached user id is never
        // read.
        val userGroups = when (val it = cloudDataSource.getUserGroups()) {
            is PrivorioResult.Failure -> return InvitationError.Common(
                commonServiceErrorMapper.mapInternalError(it.error)
            ).toFailure()
            is PrivorioResult.Success -> it.value
        }

        val userId = cacheUserDataSource.getUserIdSuspend()
        // The cloud list's order decides the result when the user is active in several groups, and
        // an inactive membership never matches.
        return userGroups.firstOrNull { userGroup ->
            userGroup.users
                .any {
                    val userIdMatches = it.id == userId
                    userIdMatches && it.isActive
                }
        }?.toSuccess() ?: InvitationError.UserGroupNotFound.toFailure()
    }
}
